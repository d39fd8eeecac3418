/*
 * Reads a text file line by line and returns its content as one string. It can cut out script
 * blocks, style blocks and everything between '<' and '>'. The constructor opens the reader and
 * stores the three switches. parse() or parseIgnoreCase() then consumes that reader and closes it,
 * so only one of them can be called, once, per instance. Output lines are joined with single
 * spaces. The printed elapsed time counts from construction, because begin is set when the object
 * is created.
 */
package sitesearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Date;

public  class Parser {
	/**
	 * A failure to open the file is only printed, and theReader stays null. A later parse call
	 * then catches the resulting exception and returns an empty string.
	 */
	public Parser (File theFile, boolean ignoreHTMLTags, boolean ignoreScript, boolean ignoreStyle) {
		this.ignoreHTMLTags = ignoreHTMLTags;
		this.ignoreScript = ignoreScript;
		this.ignoreStyle = ignoreStyle;
		try {
			theReader = new BufferedReader(new FileReader(theFile));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	public String parse() {
		StringBuffer theWriter = new StringBuffer();
		String theLine;
		// These flags carry state from one line to the next, so a script, style or tag opened on
		// one line is skipped until its closing marker on a later line.
		boolean htmlTag = false;
		boolean scriptTag = false;
		boolean styleTag = false;

		try{
			while((theLine = theReader.readLine()) != null) {

				// Upper-case markers are checked first, then lower-case ones. A line inside an
				// upper-case block that holds only a lower-case closer is not skipped; it is
				// passed on to the lower-case check.
				if (ignoreScript) {
					if (scriptTag) {
						if (theLine.indexOf("</SCRIPT>") != -1) {
							// Keeps only the text after the closer. 9 is the length of
							// "</SCRIPT>", so "x</SCRIPT>y" becomes "y".
							theLine = theLine.substring(theLine.indexOf("</SCRIPT>") + 9);
							scriptTag = false;
						}
						else if (theLine.indexOf("</script>") == -1) continue;
					}
					else {
						if (theLine.indexOf("<SCRIPT") != -1) {
							if (theLine.indexOf("</SCRIPT>") == -1) {
								scriptTag = true;
								if (theLine.indexOf("</script>") == -1) continue;
							}
							else {
								// When the opener and closer are on the same line, everything
								// before the closer is dropped, including any text before the
								// opener.
								theLine = theLine.substring(theLine.indexOf("</SCRIPT>") + 9);
								scriptTag = false;
							}
						}
					}


					if (scriptTag) {
						if (theLine.indexOf("</script>") != -1) {
							theLine = theLine.substring(theLine.indexOf("</script>") + 9);
							scriptTag = false;
						}
						else continue;
					}
					else {
						if (theLine.indexOf("<script") != -1) {
							if (theLine.indexOf("</script>") == -1) {
								scriptTag = true;
								continue;
							}
							else {
								theLine = theLine.substring(theLine.indexOf("</script>") + 9);
								scriptTag = false;
							}
						}
					}
				}

				if (ignoreStyle) {
					if (styleTag) {
						if (theLine.indexOf("</STYLE>") != -1) {
							// Same cut as for scripts; 8 is the length of "</STYLE>".
							theLine = theLine.substring(theLine.indexOf("</STYLE>") + 8);
							styleTag = false;
						}
						else if (theLine.indexOf("</style>") == -1) continue;
					}
					else {
						if (theLine.indexOf("<STYLE") != -1) {
							if (theLine.indexOf("</STYLE>") == -1) {
								styleTag = true;
								if (theLine.indexOf("</style>") == -1) continue;
							}
							else {
								theLine = theLine.substring(theLine.indexOf("</STYLE>") + 8);
								styleTag = false;
							}
						}
					}


					if (styleTag) {
						if (theLine.indexOf("</style>") != -1) {
							theLine = theLine.substring(theLine.indexOf("</style>") + 8);
							styleTag = false;
						}
						else continue;
					}
					else {
						if (theLine.indexOf("<style") != -1) {
							if (theLine.indexOf("</style>") == -1) {
								styleTag = true;
								continue;
							}
							else {
								theLine = theLine.substring(theLine.indexOf("</style>") + 8);
								styleTag = false;
							}
						}
					}
				}

				// Walks the line one character at a time: '<' starts a tag, '>' ends it, and only
				// characters outside tags are kept. For "<b>Hi</b>" the kept text is "Hi".
				if (ignoreHTMLTags) {
					int lineLength = theLine.length();
					for (int i = 0; i < lineLength; i++) {
						char ch = theLine.charAt(i);
						if (htmlTag) {
							if (ch == '>')
								htmlTag = false;
							continue;
						}
						if (ch == '<')
							htmlTag = true;
						else if (!htmlTag) theWriter.append(ch);
					}//for
				}//ignoreHTMLTags
				else theWriter.append(theLine);
				// Adds one space after each line, except while a tag is still open across the line
				// break, while the buffer is empty, or when the buffer already ends in a space.
				if (!htmlTag && theWriter.length() > 0 && theWriter.charAt(theWriter.length() - 1) != ' ') theWriter.append(' ');
			}
			theReader.close();
		}
		catch(Exception exception){
			exception.printStackTrace();
		}
		end = new Date();
		System.out.println("Job completed at " + (end.getTime() - begin.getTime()) + " ms");
		return theWriter.toString();
	}


	/**
	 * Runs the same steps on lower-cased lines, so only lower-case markers need checking, and the
	 * returned text is all lower case.
	 */
	public String parseIgnoreCase() {
		StringBuffer theWriter = new StringBuffer();
		String theLine;
		boolean htmlTag = false;
		boolean scriptTag = false;
		boolean styleTag = false;
		try{
			while((theLine = theReader.readLine()) != null) {
			theLine = theLine.toLowerCase();

				if (ignoreScript) {

					if (scriptTag) {
						if (theLine.indexOf("</script>") != -1) {
							theLine = theLine.substring(theLine.indexOf("</script>") + 9);
							scriptTag = false;
						}
						else continue;
					}
					else {
						if (theLine.indexOf("<script") != -1) {
							if (theLine.indexOf("</script>") == -1) {
								scriptTag = true;
								continue;
							}
							else {
								theLine = theLine.substring(theLine.indexOf("</script>") + 9);
								scriptTag = false;
							}
						}
					}
				}


				if (ignoreStyle) {

					if (styleTag) {
						if (theLine.indexOf("</style>") != -1) {
							theLine = theLine.substring(theLine.indexOf("</style>") + 8);
							styleTag = false;
						}
						else continue;
					}
					else {
						if (theLine.indexOf("<style") != -1) {
							if (theLine.indexOf("</style>") == -1) {
								styleTag = true;
								continue;
							}
							else {
								theLine = theLine.substring(theLine.indexOf("</style>") + 8);
								styleTag = false;
							}
						}
					}
				}


				if (ignoreHTMLTags) {
					int lineLength = theLine.length();
					for (int i = 0; i < lineLength; i++) {
						char ch = theLine.charAt(i);
						if (htmlTag) {
							if (ch == '>')
								htmlTag = false;
							continue;
						}
						if (ch == '<')
							htmlTag = true;
						else {
							if (!htmlTag)
								theWriter.append(ch);
						}
					}//for
				}//ignoreHTMLTags
				else theWriter.append(theLine);
				if (!htmlTag && theWriter.length() > 0 && theWriter.charAt(theWriter.length() - 1) != ' ') theWriter.append(' ');
			}
			theReader.close();
		}
		catch(Exception exception){
			exception.printStackTrace();
		}
		end = new Date();
		System.out.println("Job completed at " + (end.getTime() - begin.getTime()) + " ms");
		return theWriter.toString();
	}

	File theFile;
	BufferedReader theReader;
	/**
	 * Set at construction, so the time printed by the parse methods includes any delay before they
	 * are called.
	 */
	Date begin = new Date();//keeps track of parsing time
    Date end;//keeps track of parsing time
    boolean ignoreHTMLTags;
    boolean ignoreScript;
    boolean ignoreStyle;
}
