/*
 * Three permission outcomes with int codes: GRANT 0, DENIED -1, IGNORE -2.
 */
package com.peltanor;

public enum PermissionStatus {
    GRANT(0),
    DENIED(-1),
    IGNORE(-2);

    private int value;

    PermissionStatus(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
