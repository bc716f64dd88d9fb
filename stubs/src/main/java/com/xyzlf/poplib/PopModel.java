// Stand-in for xyzlf PopLib's PopModel: the text of one PopCommon menu item.
package com.xyzlf.poplib;

public class PopModel {

    private String itemDesc;

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }
}
