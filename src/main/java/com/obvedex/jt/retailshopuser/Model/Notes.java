/*
 * The single public field and the empty constructor let the database map each note to and from a
 * child named notesName.
 */
package com.obvedex.jt.retailshopuser.Model;

import java.io.Serializable;

/**
 * One typed item of a notes-type order.
 */
public class Notes implements Serializable {

    public String notesName;

    public Notes() {

    }

    public String getNotesName() {
        return notesName;
    }

    public void setNotesName(String notesName) {
        this.notesName = notesName;
    }
}
