/*
 * Builds the HTML result page of a site search for a servlet request. processRequest reads the
 * sstring, ignorecase and oneword parameters and loads settings through PrefReader from the given
 * properties path. It then runs a Search and fills response with a table of results, which
 * getResponse returns. Result paths under the configured root directory become host-relative
 * links. Titles come from getTitles, which scans each result file for a <title> line.
 * processRequest has to run before getResponse.
 */
package sitesearch;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class JSPBean {
    
    String sstring = "";
    boolean ignorecase = false;
    boolean oneword = false;
    StringBuffer response;
    Search search;
    int resultsNumber;
    Vector titledResults;
    
    public JSPBean(){}
    public void processRequest(HttpServletRequest request, String propsAbsPath )
    {
        //get the search string
        try{sstring = new String(request.getParameter("sstring"));}
        catch (Exception e){e.printStackTrace();}
        // If sstring is absent, new String(null) throws, the trace is printed and sstring keeps
        // its earlier value, which is "" on a fresh bean.
        System.out.println(sstring);
        // get prefs
        try{ignorecase = (request.getParameter("ignorecase").equalsIgnoreCase("on"));}
        catch (Exception  e){} // leave the default value set in the statement above
        // Only "on", in any case, turns the flag on; a missing parameter leaves the field as it
        // was.
        try{oneword = (request.getParameter("oneword").equalsIgnoreCase("on"));}
        catch (Exception  e){} // leave the default value set in the statement above
        //deal with any pre fixes to be added to results
        PrefReader p = new PrefReader(propsAbsPath); // reads the prefs from the given properties file
        // jTextField1 is used as rootDir, the prefix cut from result paths, and jTextField2 as
        // host, the prefix put in its place.
        String rootDir = new String(p.jTextField1);
        String host = new String(p.jTextField2);
        //do the search
        if (oneword){
            // With oneword on, "cat" is passed to Search as " cat ".
            sstring = new String(" " + sstring + " ");}  // wrap the string in spaces
        search = new Search(sstring,ignorecase,p,true); // perform the search
        search.performSearch();
        // Both getTitles and the table loop index results from 0 to resultsNumber-1 using this
        // count.
        resultsNumber = search.results.size();
        //get the titles
        getTitles();
        // format the response html
        response = new StringBuffer();
        if (resultsNumber > 0)
        {
            response.append("<H2>Your search string was found in the following documents:</H2><br>");
            response.append("<table width=\"80%\" border=\"1\" cellspacing=\"0\" cellpadding=\"1\">");
            // Toggles per row, so rows alternate between 99CCFF (first row) and CCCCCC.
            boolean even = true;
            for (int i=0;i<resultsNumber;i++){
                String link;
                // Example: with rootDir "C:\site" and host "h", result "C:\site\docs\a.html"
                // becomes "h\docs\a.html", then "h/docs/a.html".
                if (((String)(search.results.elementAt(i))).indexOf(rootDir) != -1 )// if the result lies under the root directory
                {
                    link = new String(host +
                            ((String)(search.results.elementAt(i)))
                            .substring(rootDir.length())
                            .trim());
                    link = new String(link.replace('\\','/'));
                    
                }
                else {
                    // A path outside the root is used unchanged as the link text and target.
                    link = new String((String)(search.results.elementAt(i)));
                }
                String color;
                if (even)
                {
                    color = "99CCFF";
                    even = false;
                }
                else
                {
                    color = "CCCCCC";
                    even = true;
                }
                // Title i belongs to result i, because getTitles adds exactly one entry per result
                // in the same order.
                String title =
                        (String)
                        (titledResults
                        .elementAt(i));
                // The link is escaped with & turned into &amp;. The title keeps its & so entities
                // already in it, such as &amp;, pass through, while its <, >, and quotes are still
                // escaped.
                response.append ("<tr><td bgcolor=\"#" +    color +    "\">" +
                        "<a href=\"http://" + escapeHtml(link, false) + "\">" +  escapeHtml(link, false) +"</a>"
                        +    " - " +
                        escapeHtml(title, true) +
                        "</td></tr>");
            }
            response.append("</table>");
        }
        else
        {
            response.append("<H2>Your search string was not found.</H2><br>");
        }
    }
    
    public String getResponse()
    {
        // response is null until processRequest has run, so calling this first throws a
        // NullPointerException.
        return response.toString();
    }
    
    /**
     * Maps <, >, double and single quotes to entities, and & only when keepEntities is false. For
     * example, "a<b & c" with false becomes "a&lt;b &amp; c".
     */
    private static String escapeHtml(String s, boolean keepEntities)
    {
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                case '&': out.append(keepEntities ? "&" : "&amp;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
    
    void getTitles()
    {
        // Rebuilt on each call, so titles from an earlier search never mix with the current
        // results.
        titledResults = new Vector();
        String s;
        for (int i=0;i<resultsNumber;i++)
        {
            String title = new String("No title found");
            try
            {
                // Each result element is read as a local file path.
                BufferedReader b =
                        new BufferedReader(
                        new FileReader(
                        (String)
                        (search.results
                        .elementAt(i))));
                while((s=b.readLine())!=null)
                {
                    // Matching runs on a lowercased copy, so <TITLE> also matches, and only the
                    // first line holding the tag is used.
                    if ((s.toLowerCase().indexOf("<title>")) != -1)
                    {
                        if ((s.toLowerCase().indexOf("</title>")) != -1)
                        {
                            // The +7 skips the seven characters of "<title>", so
                            // "<TITLE>Home</TITLE>" yields "Home".
                            title = new String(
                                    s.substring(s.toLowerCase().indexOf("<title>")+7, s.toLowerCase().indexOf("</title>")));
                        }
                        else
                        {
                            // When the closing tag is on a later line, the title is the rest of
                            // this line after "<title>".
                            title = new String(
                                    s.substring(s.toLowerCase().indexOf("<title>")+7));
                        }
                        break;
                    }
                }
                b.close();
            }
            catch(Exception excep){excep.printStackTrace();}
            // keep one title per result so indices stay aligned
            titledResults.addElement(title);
        }
    }
}
