/*
 * Wraps one int in a Realm object so lists of ints can be stored as RealmList<RealmInt>, as
 * ConditionRealm's roomCount does.
 */
package com.jalvedor.app.Sushi.Models;

import io.realm.RealmObject;

public class RealmInt extends RealmObject {

    public RealmInt() {
    }

    private int val;

    public RealmInt(int i) {
        this.val = i;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int i) {
        this.val = i;
    }
}
