/*
 * Records the clearing of a shared Vector as an undoable edit. The constructor takes a snapshot of
 * the list's contents, undo puts that snapshot back into the same list object, and redo empties
 * the list again. Both undo and redo always report as allowed.
 */
package sitesearch;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class ClearListEdit extends AbstractUndoableEdit
{
    Vector listRef;
    Vector listCont;
    
    public ClearListEdit(Vector listRef)
    {
        this.listRef = listRef;
        // The snapshot is a shallow clone taken at construction, so the edit has to be created
        // before the list is cleared; created afterwards, undo would restore nothing.
        listCont = (Vector)listRef.clone();
    }
    
    public void undo() throws CannotUndoException
    {
        // restore the saved contents into the referenced list
        listRef.clear();
        listRef.addAll(listCont);
        System.out.println("After Undo " + getVectorsStatus());
    }
    
    public void redo()throws CannotRedoException
    {
        listRef.clear();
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
        return "Clear List";
    }
    
    public String getVectorsStatus()
    {
        String s = new String("listRef has " +
        listRef.size() + " components \n"
        + "listCont has " +
        listCont.size() + " components");
        return s;
    }
}
