/*
 * Builds a PrefReader over a prefs folder whose properties file always starts with a comment and a
 * DNS_host_name line. The tests then check how ignore_settings maps to the three checkbox states,
 * and how web_root_dir is checked against the file system.
 */
package sitesearch;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PrefReaderTest {
    static PrefReader read(String properties) throws Exception {
        new File("prefs").mkdirs();
        MainFrameTest.write("prefs/intrasearch.properties", "#\nDNS_host_name www.example.org\n" + properties);
        // The folder is passed with a trailing separator, the form the other tests pass as well.
        return new PrefReader(new File("prefs").getAbsolutePath() + File.separator);
    }

    static String boxes(PrefReader p) {
        // Concatenation gives, for example, "truefalsefalse" when only box one is set.
        return "" + p.getCheckBox1State() + p.getCheckBox2State() + p.getCheckBox3State();
    }

    @Test
    public void ignoreSettingsBitsAreTagsScriptStyle() throws Exception {
        assertEquals("falsefalsefalse", boxes(read("web_root_dir prefs\nignore_settings 0\n")));
        assertEquals("truefalsefalse", boxes(read("web_root_dir prefs\nignore_settings 1\n")));
        assertEquals("falsetruefalse", boxes(read("web_root_dir prefs\nignore_settings 2\n")));
        assertEquals("falsefalsetrue", boxes(read("web_root_dir prefs\nignore_settings 4\n")));
        // A value that is not a number checks all three boxes, the same as 7.
        assertEquals("truetruetrue", boxes(read("web_root_dir prefs\nignore_settings x\n")));
    }

    @Test
    public void webRootDirMustExist() throws Exception {
        File dir = new File("prefs").getAbsoluteFile();
        PrefReader p = read("web_root_dir " + dir + "\n");
        assertEquals(dir.getPath(), p.jTextField1);
        assertEquals("www.example.org", p.jTextField2);
        p = read("web_root_dir " + new File(dir, "nowhere") + "\n");
        // A folder that does not exist puts this message into jTextField1 in place of the path.
        assertEquals("Directory from properties file does not exist!", p.jTextField1);
    }
}
