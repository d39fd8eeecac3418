/*
 * Checks Parser's text extraction on a page with upper- and lower-case script and style blocks,
 * ordinary tags, and a tag split across two lines. By these expectations, the three flags remove
 * tags, scripts and styles, and each newline becomes a space. parseIgnoreCase also lowercases the
 * result.
 */
package sitesearch;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ParserTest {
    /**
     * Blocks come in both cases, and the a tag breaks before href, so a tag spanning two lines
     * must still be removed whole.
     */
    static final String PAGE = "<SCRIPT>\nvar hidden;\n</SCRIPT>\n<STYLE>\n.h {}\n</STYLE>\n"
            + "<b>Shown</b> <a\nhref=\"x\">Link</a>\n<script>y</script>After\n<style>z</style>End\n";

    static File page() throws Exception {
        return new File(MainFrameTest.page("parser.html", PAGE));
    }

    @Test
    public void stripsScriptsStylesAndTagsKeepingCase() throws Exception {
        assertEquals("Shown Link After End ", new Parser(page(), true, true, true).parse());
        assertEquals("hello world End ", new Parser(new File(MainFrameTest.page("mixed.html",
                "<SCRIPT>\nvar x;\n</script>\nhello\nworld\n<STYLE>.s {}</style>End\n")), true, true, true).parse());
        // With only tags removed, script and style contents stay, and each newline becomes a
        // space.
        assertEquals("var hidden; .h {} Shown Link yAfter zEnd ", new Parser(page(), true, false, false).parse());
        assertEquals(PAGE.replace("\n", " "), new Parser(page(), false, false, false).parse());
    }

    @Test
    public void ignoreCaseLowersAndStrips() throws Exception {
        assertEquals("shown link after end ", new Parser(page(), true, true, true).parseIgnoreCase());
        // With tags kept, the text is still lowercased, and the newline inside the a tag becomes a
        // space.
        assertEquals("<b>shown</b> <a href=\"x\">link</a> after end ",
                new Parser(page(), false, true, true).parseIgnoreCase());
    }
}
