/*
 * Runs Search over a folder holding one page and a files.txt that also names a missing file, with
 * ignore_settings chosen per test. With 0 the search reads the raw lines, so tags can match; with
 * 1 it searches parsed text without tags. Results hold the absolute paths of matching files. The
 * missing entry and a missing files.txt give no hits and no exception.
 */
package sitesearch;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class SearchTest {
    static PrefReader prefs(int ignore) throws Exception {
        File dir = new File("search").getAbsoluteFile();
        dir.mkdirs();
        String page = MainFrameTest.page("search/page.html", "<p>Some <b>Bold</b> text</p>\n");
        // The second entry never exists, so a file that cannot be read is skipped without failing
        // the search.
        MainFrameTest.write("search/files.txt", page + "\n" + new File(dir, "missing.html") + "\n");
        MainFrameTest.write("search/intrasearch.properties", "#\nweb_root_dir " + dir + "\nDNS_host_name localhost\nignore_settings " + ignore + "\n");
        return new PrefReader(dir + File.separator);
    }

    static Object[] found(String s, boolean ignoreCase, PrefReader p) {
        Search search = new Search(s, ignoreCase, p, true);
        search.performSearch();
        return search.results.toArray();
    }

    @Test
    public void plainPathReadsLinesAsTheyAre() throws Exception {
        PrefReader p = prefs(0);
        String page = new File("search/page.html").getAbsolutePath();
        // With 0, raw lines are searched case-sensitively, so "<b>Bold" matches and "<B>BOLD" only
        // matches with ignoreCase.
        assertEquals(Arrays.asList(page), Arrays.asList(found("<b>Bold", false, p)));
        assertEquals(0, found("<B>BOLD", false, p).length);
        assertEquals(Arrays.asList(page), Arrays.asList(found("<B>BOLD", true, p)));
    }

    @Test
    public void parsingPathSearchesTextWithoutTags() throws Exception {
        PrefReader p = prefs(1);
        String page = new File("search/page.html").getAbsolutePath();
        assertEquals(0, found("<b>", false, p).length);
        // With tags removed, "Some Bold text" becomes one run of text, so a phrase spanning the
        // bold tags matches.
        assertEquals(Arrays.asList(page), Arrays.asList(found("Some Bold text", false, p)));
        assertEquals(Arrays.asList(page), Arrays.asList(found("SOME BOLD", true, p)));
    }

    @Test
    public void missingFilesTxtFindsNothing() throws Exception {
        PrefReader p = prefs(0);
        // files.txt is deleted after PrefReader is built, so only the search itself meets the
        // missing list.
        new File("search/files.txt").delete();
        assertEquals(0, found("Bold", false, p).length);
    }
}
