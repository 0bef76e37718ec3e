/*
 * Holds one province's last-change date as a string behind a getter and setter.
 */
package com.alrilix.model;

public class ProvienceModel {

    private String lastChangedDate;

    public String getLastChangedDate() {
        return lastChangedDate;
    }

    public void setLastChangedDate(String lastChangedDate) {
        this.lastChangedDate = lastChangedDate;
    }
}
