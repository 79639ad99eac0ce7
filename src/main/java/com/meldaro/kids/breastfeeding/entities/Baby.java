package com.meldaro.kids.breastfeeding.entities;

/**
 * A baby row as edited in the dialog; fromDb and toRemove decide whether saving inserts, keeps or
 * deletes it.
 */
public class Baby {
    public int id;
    public String name;
    public boolean toRemove = false; // remove from db
    public boolean fromDb; // if baby already exist in db

    public Baby(int id, String name, boolean fromDb) {
        this.id = id;
        this.name = name;
        this.fromDb = fromDb;
    }

    @Override
    public String toString() {
        // Lists and adapters show the name directly.
        return name;
    }
}
