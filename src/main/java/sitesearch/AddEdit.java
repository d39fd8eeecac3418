/*
 * Records one insertion into a shared Vector so an undo manager can reverse and reapply it: undo
 * takes the element back out and redo puts it back at the index given when the edit was made.
 */
package sitesearch;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class AddEdit extends AbstractUndoableEdit
{
    Vector listRef;
    Object element;
    int index;
    
    public AddEdit(Vector listRef, Object element, int index)
    {
        this.listRef = listRef;
        this.element = element;
        this.index = index;
    }
    
    public void undo() throws CannotUndoException
    {
        // Removes the first element equal to the stored one, so with duplicates an earlier copy
        // than the one added may be removed.
        listRef.remove(element);
    }
    
    public void redo() throws CannotRedoException
    {
        listRef.insertElementAt(element, index);
    }
    
    public boolean canUndo()
    {
        return true;
    }
    
    public boolean canRedo()
    {
        return true;
    }
    
    public String getPresentationName()
    {
        return "Add File";
    }
}
