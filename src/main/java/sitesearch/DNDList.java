/*
 * A JList that acts as its own drop target. When a drop carries a file list, its string form is
 * split on commas, and each piece that names an existing file is appended to the MainFrame's
 * searchSelection. Each appended file also gets an AddEdit on the frame's undo manager. After the
 * drop, the frame refreshes its list and its undo button. The drag-source callbacks and
 * addElement/removeElement act on this list's own model, which they cast to DefaultListModel.
 */
package sitesearch;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.undo.UndoableEdit;

public class DNDList
extends JList implements
DNDComponentInterface,
DropTargetListener
{
    
    /**
     * The frame whose searchSelection, unMan, updateJList and updateUndoButton the drop path uses.
     * It must be set before a file drop reaches updateVector, which dereferences it; the
     * no-argument constructor leaves it null.
     */
    MainFrame f;
    /**
     * Holds the string form of the most recently dropped file list, passed from drop to
     * updateVector.
     */
    String s;
    DropTarget dropTarget = null;
    
    public DNDList() {
        // Passing this as both component and listener makes the list receive its own drop events
        // through the DropTargetListener methods below.
        dropTarget = new DropTarget(this, this);
    }
    public DNDList(MainFrame f)
    {
        dropTarget = new DropTarget(this, this);
        this.f = f;
    }
    
    public void dragEnter(DropTargetDragEvent event) {
        System.out.println("dragEnter");
        // Every drag entering the list is offered a move, whatever it carries; the flavor is
        // checked only at drop time.
        event.acceptDrag( DnDConstants.ACTION_MOVE );
    }
    
    public void dragExit(DropTargetEvent event) {
        System.out.println("dragExit");
    }
    public void dragOver(DropTargetDragEvent event) {
        System.out.println("dragOver");
    }
    
    /**
     * Drop the transferable information onto the list control
     * 1. checks that the drop carries a file list
     * 2. Reads the transferable and adds the dropped files to the search selection.
     */
    
    public void drop(DropTargetDropEvent event)
    {
        
        try {
            // Get the transfer data
            Transferable transferable = event.getTransferable();
            
            // Is data of requested type
            if ( transferable.isDataFlavorSupported(
                    DataFlavor.javaFileListFlavor ) ){
                
                // Accept the drop as a move
                event.acceptDrop( DnDConstants.ACTION_MOVE );
                
                // Get the data
                s = transferable.getTransferData(
                        DataFlavor.javaFileListFlavor ).toString();
                
                // Must come after s is set from the transfer data just above, because updateVector
                // parses that field.
                updateVector();
                // Complete the drag
                event.getDropTargetContext().dropComplete(true);
            }
            else {
                // Drops without a Java file list, such as plain text, are refused and nothing is
                // added.
                event.rejectDrop();
                System.out.println("Cannot accept drop");
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
            System.err.println( "Exception" + exception.getMessage());
            // A transfer that fails while being read is rejected the same way as an unsupported
            // one.
            event.rejectDrop();
        } catch (UnsupportedFlavorException ufException ) {
            ufException.printStackTrace();
            System.err.println( "Exception" + ufException.getMessage());
            event.rejectDrop();
        }
    }
    
    void updateVector()
    {
        
        // strip the surrounding brackets of the list's string form
        s = s.substring(1,s.lastIndexOf(']'));
        
        // For example, "/a/x.html, /b/y.html" gives two tokens, which trim to "/a/x.html" and
        // "/b/y.html".
        StringTokenizer tok = new StringTokenizer(s,",");
        // The count is taken once so that the loop makes exactly that many nextToken calls.
        int j = tok.countTokens();
        for(int i=0;i<j;i++)
        {
            String nextFile = tok.nextToken().trim();
            System.out.println("File Dropped" + nextFile);
            // Only paths naming an existing regular file are kept. Directories and paths that do
            // not exist are skipped silently.
            if ((new File(nextFile)).isFile()) {
                f.searchSelection.addElement(new File(nextFile));
                // Records the list, the element just appended and its index, which is size()-1
                // after the append, so each dropped file gets its own undo step.
                UndoableEdit edit = new AddEdit(f.searchSelection,f.searchSelection.lastElement(),f.searchSelection.size()-1);
                f.unMan.addEdit(edit);
            }
        }
        // Refreshing runs once after all files are added, not once per file.
        f.updateJList();
        f.updateUndoButton();
    }
    
    public void dropActionChanged( final DropTargetDragEvent event ) {}
    
    /**
     * After a successful drag from this list, the selected value is taken out of its own model.
     */
    public void dragDropEnd(DragSourceDropEvent event)
    {
        if (event.getDropSuccess()) {
            removeElement();
        }
    }
    
    public void dragEnter(DragSourceDragEvent event)
    {System.out.println(" dragEnter");}

    public void dragExit(DragSourceEvent event)
    {System.out.println("dragExit");}
    
    public void dragOver(DragSourceDragEvent event)
    {System.out.println("dragExit");}
    
    public void dropActionChanged ( DragSourceDragEvent event )
    {System.out.println("dropActionChanged");}
    
    /**
     * Stores the argument's toString form, not the object itself.
     */
    public void addElement(Object s)
    {
        ((DefaultListModel)this.getModel()).addElement(s.toString());
    }
    
    /**
     * With no selection, getSelectedValue gives null and DefaultListModel finds nothing to remove,
     * so the model is unchanged.
     */
    public void removeElement()
    {
        ((DefaultListModel)this.getModel()).removeElement(this.getSelectedValue());
    }
}
