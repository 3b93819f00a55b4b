package com.renrovia.Models;

/**
 * One drawer menu entry: the label shown and the id the drawer's click handler switches on.
 */
public class DrawerItems {

    private String name;
    /**
     * Kept apart from name, so relabelling an entry keeps its action.
     */
    private int id;

    public DrawerItems(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
