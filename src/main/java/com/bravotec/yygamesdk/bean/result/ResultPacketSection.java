/*
 * Gson target for one withdrawal option; RedpackExtractView lists each amount followed by 元.
 */
package com.bravotec.yygamesdk.bean.result;

public class ResultPacketSection {

    private String amount;

    public String getAmount() {
        return amount;
    }
}
