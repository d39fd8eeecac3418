/*
 * Exercises the administrator window MainFrame against real files in the working folder. setUp
 * writes two pages, a files.txt listing them and a properties file, then builds a fresh frame that
 * loads that list. Helpers read list models, poll a condition, dispatch menu events, find open
 * dialogs by title and answer file choosers. Actions that open a modal chooser or dialog are
 * started with invokeLater and answered afterwards, because the modal window blocks the call that
 * opens it. Each test then checks the shown list, the undo and redo labels, the written files or
 * the status bar.
 */
package sitesearch;

import static org.junit.Assert.*;

import java.awt.MenuItem;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The administrator's jobs, run in the working folder that surefire gives (target/test-work). */
public class MainFrameTest {
    /**
     * An empty path made absolute is the current working folder; every page is written and listed
     * by its absolute path inside it.
     */
    File work = new File("").getAbsoluteFile();
    String a, b;
    MainFrame frame;

    @Before
    public void setUp() throws Exception {
        // Only a has a title, and the word "title" appears only inside its tag, which
        // searchTabFindsTextWithTheBoxes relies on.
        a = page("a.html", "<title>A</title>\n<p>the alpha page</p>\n");
        b = page("b.html", "<p>the beta page</p>\n");
        write("files.txt", a + "\n" + b + "\n");
        // ignore_settings 7 sets all three bits, so Preferences opens with its three boxes
        // checked.
        write("intrasearch.properties", "# IntraSearch properties\nweb_root_dir " + work
                + "\nDNS_host_name localhost:8080\nignore_settings 7\n");
        frame = new MainFrame();
    }

    @After
    public void tearDown() {
        // frame.p is the Preferences window built with the frame; it is disposed on its own, since
        // disposing the frame alone leaves it open.
        frame.p.dispose();
        frame.dispose();
    }

    /**
     * Returns the absolute path, the form that files.txt lines and list entries take.
     */
    static String page(String name, String text) throws Exception {
        File f = new File(name).getAbsoluteFile();
        write(f.getPath(), text);
        return f.getPath();
    }

    static void write(String name, String text) throws Exception {
        // getBytes uses the platform default charset, which is harmless here because every text
        // written is ASCII.
        Files.write(new File(name).toPath(), text.getBytes());
    }

    List<String> shown() {
        return listed(frame.jList1);
    }

    List<String> results() {
        return listed(frame.resultsList);
    }

    static List<String> listed(JList list) {
        // Entries are turned into strings, so lists compare by path text with equals.
        String[] s = new String[list.getModel().getSize()];
        for (int i = 0; i < s.length; i++) s[i] = list.getModel().getElementAt(i).toString();
        return Arrays.asList(s);
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        // Polls at most 200 times at 50 ms, about ten seconds, then asserts once more so a timeout
        // fails on the condition's final value.
        for (int i = 0; i < 200 && !c.call(); i++) Thread.sleep(50);
        assertTrue(c.call());
    }

    /** a menu item chosen as AWT delivers it, through the listeners that MainFrame joins to it */
    static void click(MenuItem item) {
        // A MenuItem is AWT and has no doClick; dispatching an ACTION_PERFORMED event reaches its
        // ActionListeners as a real menu choice would.
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
    }

    static JDialog showing(String title) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals(title)) return (JDialog) w;
        return null;
    }

    /** a user's choice in the file chooser that the action opens */
    static void choose(Runnable action, JFileChooser chooser, File... files) throws Exception {
        // invokeLater, because the action blocks in the modal chooser until it is approved;
        // running it with invokeAndWait would never return.
        SwingUtilities.invokeLater(action);
        waitFor(() -> chooser.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            chooser.setCurrentDirectory(files[0].getParentFile());
            // A multi-selection chooser gets every file; a single-selection one gets only the
            // first.
            if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
            else chooser.setSelectedFile(files[0]);
            chooser.approveSelection();
        });
        waitFor(() -> !chooser.isShowing());
        // An empty invokeAndWait lets the events queued after approval, such as the list update,
        // finish before the caller asserts.
        SwingUtilities.invokeAndWait(() -> {});
    }

    @Test
    public void startListsFilesTxtWithIconsAndStatusBar() {
        assertEquals(Arrays.asList(a, b), shown());
        assertNotNull(frame.addButton.getIcon());
        assertNotNull(frame.updateListButton.getIcon());
        assertSame(frame, frame.statusBar.getParent());

        // With files.txt gone, a new frame must still build, with its menu bar and an empty list.
        new File("files.txt").delete();
        MainFrame empty = new MainFrame();
        empty.p.dispose();
        empty.dispose();
        assertNotNull(empty.getMenuBar());
        assertEquals(Arrays.asList(), listed(empty.jList1));
    }

    @Test
    public void addFilesAppendsSeveralAndUndoTakesThemOut() throws Exception {
        String c = page("c.html", "c"), d = page("d.html", "d");
        // c and d are appended in order after the existing a and b.
        choose(() -> frame.addButton.doClick(), frame.chooser2, new File(c), new File(d));
        assertEquals(Arrays.asList(a, b, c, d), shown());
        assertEquals("Undo Add File", frame.menuEditUndo.getLabel());
        click(frame.menuEditUndo);
        // One undo takes out only d, the last added, so each added file is its own undo step.
        assertEquals(Arrays.asList(a, b, c), shown());
    }

    @Test
    public void dropAppendsExistingFilesAndUndoTakesThemOut() throws Exception {
        String c = page("c.html", "c");
        // missing.html never exists, so the drop shows that only existing files are appended.
        List<File> dropped = Arrays.asList(new File(c), new File(work, "missing.html"));
        Transferable t = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }
            public Object getTransferData(DataFlavor f) { return dropped; }
        };
        // drop is called directly on the list's target, and the subclass supplies the file list
        // through getTransferable, so no real drag session is needed.
        frame.jList1.drop(new DropTargetDropEvent(frame.jList1.dropTarget.getDropTargetContext(), new Point(),
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
            public Transferable getTransferable() { return t; }
        });
        assertEquals(Arrays.asList(a, b, c), shown());
        assertEquals("Undo Add File", frame.menuEditUndo.getLabel());
        click(frame.menuEditUndo);
        assertEquals(Arrays.asList(a, b), shown());
    }

    @Test
    public void removeTakesSelectedOutAndUndoPutsThemBack() {
        frame.jList1.setSelectedIndices(new int[] {0, 1});
        frame.remButton.doClick();
        assertEquals(Arrays.asList(), shown());
        assertEquals("Undo Remove File", frame.menuEditUndo.getLabel());
        click(frame.menuEditUndo);
        // Both files went out in one click, yet it takes two undos to bring both back, so each
        // removed file is a separate undo step.
        click(frame.menuEditUndo);
        assertEquals(Arrays.asList(a, b), shown());
    }

    @Test
    public void moveUpAndDownMoveTheSelectedEntry() {
        frame.jList1.setSelectedIndex(1);
        frame.moveUpButton.doClick();
        assertEquals(Arrays.asList(b, a), shown());
        frame.jList1.setSelectedIndex(0);
        frame.moveDownButton.doClick();
        assertEquals(Arrays.asList(a, b), shown());

        // The test expects nothing to be selected after the earlier move, so moveDown only prints
        // a message. System.out is swapped to capture it and is restored in finally even if the
        // click throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            frame.moveDownButton.doClick();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("No file is selected"));
        assertEquals(Arrays.asList(a, b), shown());
    }

    @Test
    public void clearEmptiesAndUndoBringsBack() {
        frame.clearListButton.doClick();
        assertEquals(Arrays.asList(), shown());
        assertEquals("Undo Clear List", frame.menuEditUndo.getLabel());
        click(frame.menuEditUndo);
        assertEquals(Arrays.asList(a, b), shown());
    }

    @Test
    public void redoClearsAgainAfterUndo() {
        frame.clearListButton.doClick();
        click(frame.menuEditUndo);
        click(frame.menuEditRedo);
        assertEquals(Arrays.asList(), shown());
    }

    @Test
    public void undoWithNothingToUndoShowsCannotUndo() throws Exception {
        // With an empty undo history a modal "Cannot Undo" dialog opens, so the click is queued
        // and the dialog's OK is pressed on the event thread once it shows.
        SwingUtilities.invokeLater(() -> click(frame.menuEditUndo));
        waitFor(() -> showing("Cannot Undo") != null);
        JDialog d = showing("Cannot Undo");
        SwingUtilities.invokeAndWait(() -> ((StandardDialog1) d).okButton.doClick());
        waitFor(() -> !d.isShowing());
        assertEquals(Arrays.asList(a, b), shown());
    }

    @Test
    public void updateListWritesFilesTxt() throws Exception {
        frame.jList1.setSelectedIndex(0);
        frame.remButton.doClick();
        frame.updateListButton.doClick();
        // After a is removed, files.txt holds only b, one path per line ending in a newline.
        assertEquals(b + "\n", new String(Files.readAllBytes(new File("files.txt").toPath())));
        assertEquals("List Updated", frame.statusBar.getText());

        new File("files.txt").delete();
        // A folder named files.txt cannot be written as a file, so the update fails and the status
        // bar reads List Not Updated; the folder is deleted before asserting so later tests can
        // write files.txt again.
        new File("files.txt").mkdir();
        frame.updateListButton.doClick();
        new File("files.txt").delete();
        assertEquals("List Not Updated", frame.statusBar.getText());
    }

    @Test
    public void cleanUpListKeepsOnlyExistingFiles() throws Exception {
        // files.txt is rewritten after the frame loaded a and b.
        write("files.txt", a + "\n" + new File(work, "gone.html") + "\n");
        click(frame.menuCleanUpList);
        // The result [a] drops b as well as gone.html, so Clean Up List works from the rewritten
        // files.txt, not from the list already shown, and keeps only paths that exist.
        assertEquals(Arrays.asList(a), shown());
    }

    @Test
    public void preferencesShowsBrowsesAndSetsTheProperties() throws Exception {
        Preferences p = frame.p;
        assertEquals(work.getPath(), p.jTextField1.getText());
        assertEquals("localhost:8080", p.jTextField2.getText());
        assertTrue(p.jCheckBox1.isSelected() && p.jCheckBox2.isSelected() && p.jCheckBox3.isSelected());

        // invokeAndWait returns with the window showing, so Preferences opens without blocking the
        // event thread.
        SwingUtilities.invokeAndWait(() -> click(frame.menuPreferences));
        assertTrue(p.isShowing());
        File site = new File(work, "site");
        site.mkdirs();
        choose(() -> p.browseButton.doClick(), p.chooser, site);
        assertEquals(site.getPath(), p.jTextField1.getText());
        SwingUtilities.invokeAndWait(() -> {
            p.jTextField2.setText("intra.example.org");
            p.jCheckBox2.setSelected(false);
            p.setButton.doClick();
        });
        // Unchecking box two turns 7 into 5 by clearing the bit worth 2. The comment line stays
        // first, and each property is rewritten in its place.
        assertEquals(Arrays.asList("# IntraSearch properties", "web_root_dir " + site,
                "DNS_host_name intra.example.org", "ignore_settings 5"),
                Files.readAllLines(new File("intrasearch.properties").toPath()));
        SwingUtilities.invokeAndWait(() -> p.okButton.doClick());
        assertFalse(p.isShowing());
        // Both steps run in one event-thread call, so Cancel hides the window the menu has just
        // opened.
        SwingUtilities.invokeAndWait(() -> {
            click(frame.menuPreferences);
            p.cancelButton.doClick();
        });
        assertFalse(p.isShowing());
    }

    @Test
    public void setWritesEachPropertyOnceInTheGivenFolder() throws Exception {
        File dir = new File(work, "prefs");
        dir.mkdirs();
        File props = new File(dir, "intrasearch.properties");
        // This file has no web_root_dir line; its DNS_host_name value fills field two.
        write(props.getPath(), "# c\nDNS_host_name old\nignore_settings 7\n");
        Preferences q = new Preferences(dir + File.separator);
        q.dispose();
        assertEquals("old", q.jTextField2.getText());
        q.jTextField1.setText(work.getPath());
        // Clicking Set twice still leaves a single web_root_dir line. It is appended after the
        // existing lines on the first click and replaced on the second.
        q.setButton.doClick();
        q.setButton.doClick();
        assertEquals(Arrays.asList("# c", "DNS_host_name old", "ignore_settings 7", "web_root_dir " + work),
                Files.readAllLines(props.toPath()));

        // With an empty file, all three properties are written in the order web_root_dir,
        // DNS_host_name, ignore_settings; the value 7 matches three checked boxes.
        write(props.getPath(), "");
        q = new Preferences(dir + File.separator);
        q.dispose();
        q.jTextField1.setText(work.getPath());
        q.jTextField2.setText("h");
        q.setButton.doClick();
        assertEquals(Arrays.asList("web_root_dir " + work, "DNS_host_name h", "ignore_settings 7"),
                Files.readAllLines(props.toPath()));
    }

    @Test
    public void searchTabFindsTextWithTheBoxes() {
        // ignoreCaseBox starts checked, so ALPHA finds the lowercase alpha in a.
        frame.searchField.setText("ALPHA");
        frame.searchButton.doClick();
        assertEquals(Arrays.asList(a), results());
        frame.ignoreCaseBox.setSelected(false);
        frame.searchButton.doClick();
        assertEquals(Arrays.asList(), results());
        frame.searchField.setText("alp");
        frame.searchButton.doClick();
        assertEquals(Arrays.asList(a), results());
        frame.separateWordBox.setSelected(true);
        frame.searchButton.doClick();
        assertEquals(Arrays.asList(), results());
        // "title" appears only inside a's title tag, so finding nothing shows the search reads
        // text with tags removed under ignore_settings 7.
        frame.searchField.setText("title");
        frame.separateWordBox.setSelected(false);
        frame.searchButton.doClick();
        assertEquals(Arrays.asList(), results());
    }

    @Test
    public void aboutBoxNamesTheProgramAndOkCloses() throws Exception {
        // The About box is modal, so it is opened with invokeLater, found by its title and cast to
        // read its label.
        SwingUtilities.invokeLater(() -> click(frame.menuHelpAbout));
        waitFor(() -> showing("About") != null);
        MainFrame_AboutBox d = (MainFrame_AboutBox) showing("About");
        assertEquals("IntraSearch Administrator", d.label1.getText());
        SwingUtilities.invokeAndWait(() -> d.button1.doClick());
        waitFor(() -> !d.isShowing());
    }
}
