/*
 * Drives JSPBean end to end. respond builds a small site under web: one page, a files.txt naming
 * it, and a properties file pointing web_root_dir at web/site. It then fakes an HttpServletRequest
 * whose getParameter reads the given name/value pairs and returns the bean's response text. The
 * test checks the link and title markup, the not-found message, and how the ignorecase and oneword
 * parameters change matching.
 */
package sitesearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class JSPBeanTest {
    static String respond(String... params) throws Exception {
        File dir = new File("web").getAbsoluteFile();
        // The page sits under docs inside web_root_dir, so the expected link is the host name
        // followed by /docs/a.html.
        new File(dir, "site/docs").mkdirs();
        String page = MainFrameTest.page("web/site/docs/a.html",
                "<html><head><title>Alpha Page</title></head>\n<body><p>the alpha text</p></body></html>\n");
        MainFrameTest.write("web/files.txt", page + "\n");
        MainFrameTest.write("web/intrasearch.properties", "# IntraSearch properties\nweb_root_dir " + new File(dir, "site")
                + "\nDNS_host_name www.example.org\nignore_settings 7\n");
        Map<String, String> map = new HashMap<>();
        // params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
        // params[i + 1].
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        // Only getParameter is answered, and a name not passed yields null as an absent form field
        // would. Every other method returns null, so a call to one with a primitive return type
        // would throw NullPointerException.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(JSPBeanTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class},
                (proxy, method, args) -> method.getName().equals("getParameter") ? map.get(args[0]) : null);
        JSPBean bean = new JSPBean();
        // The folder is passed with a trailing separator, the same form PrefReaderTest and
        // SearchTest pass.
        bean.processRequest(request, dir + File.separator);
        return bean.getResponse();
    }

    @Test
    public void answersWithLinksAndTitlesHonouringTheOptions() throws Exception {
        String found = respond("sstring", "alpha text");
        assertTrue(found, found.contains("<a href=\"http://www.example.org/docs/a.html\">www.example.org/docs/a.html</a> - Alpha Page"));
        assertTrue(respond("sstring", "beta").contains("Your search string was not found."));
        // Without ignorecase the match is case-sensitive, so ALPHA misses "alpha text"; "found in"
        // appears only on a hit.
        assertFalse(respond("sstring", "ALPHA").contains("found in"));
        assertTrue(respond("sstring", "ALPHA", "ignorecase", "on").contains("found in"));
        assertTrue(respond("sstring", "alp").contains("found in"));
        // With oneword on, the prefix alp no longer matches inside alpha, while the whole word
        // alpha still does.
        assertFalse(respond("sstring", "alp", "oneword", "on").contains("found in"));
        assertTrue(respond("sstring", "alpha", "oneword", "on").contains("found in"));
    }
}
