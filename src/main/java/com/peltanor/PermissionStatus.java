package com.peltanor;

public enum PermissionStatus {
    /**
     * getValue codes are 0 for granted, -1 for denied and -2 for ignored.
     */
    GRANT(0),
    DENIED(-1),
    IGNORE(-2);

    private int type;

    PermissionStatus(int type){
        this.type = type;
    }

    public int getValue(){
        return type;
    }
}
