/*
 * Wraps one String in a Realm object so string lists can be stored as RealmList<RealmString>, as
 * ConditionRealm's wards field does.
 */
package com.jalvedor.app.Sushi.Models;

import io.realm.RealmObject;

public class RealmString extends RealmObject {

    public RealmString(){}

    private String val;

    public RealmString(String s) {
        this.val = s;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String s) {
        this.val = s;
    }


}
