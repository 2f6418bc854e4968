package com.brabeza;

import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJTaskNotes;

/**
 * The notes of a task as the 007 task detail pane reads them: the text, and the files linked
 * in them.
 */
public class NoteSet {

    private final SteelJTaskNotes notes;

    public NoteSet(SteelJTaskNotes notes) {
        this.notes = notes == null ? new SteelJTaskNotes("") : notes;
    }

    /** The notes of the item; empty notes when it has none. */
    public static NoteSet of(Item item) {
        return new NoteSet(item == null ? null : item.getNoteSet());
    }

    /** The objects embedded in the notes (linked files and the like). */
    public LinkedList<NoteLink> getLinks() {
        LinkedList<NoteLink> links = new LinkedList<>();
        for (Iterator iterator = notes.getEmbeddedObjects().iterator(); iterator.hasNext();) {
            links.add(new NoteLink((SteelJTaskNotes.EmbeddedObject) iterator.next()));
        }
        return links;
    }

    /** How many files the notes link to. */
    public int getNotebookCount() {
        return notes.getLinkedFileCount();
    }

    public String getNotesText() {
        String text = notes.getNotes();
        return text == null ? "" : text;
    }
}
