/*
 * Records the removal of one element from a shared Vector so the removal can be undone and redone.
 */
package sitesearch;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class RemoveEdit extends AbstractUndoableEdit
{
    Vector listRef;
    Object element;
    int index;
    
    // made just before the element leaves the list
    public RemoveEdit(Vector listRef, Object element)
    {
        this.listRef = listRef;
        this.element = element;
        // Must run while the element is still in the list; otherwise indexOf gives -1 and undo
        // then fails with an index exception.
        index = listRef.indexOf(element);
    }
    
    public void undo() throws CannotUndoException
    {
        listRef.insertElementAt(element, index);
    }
    
    public void redo() throws CannotRedoException
    {
        // Redo removes by position, not by value, which relies on the list being as undo left it.
        listRef.remove(index);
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
        return "Remove File";
    }
}
