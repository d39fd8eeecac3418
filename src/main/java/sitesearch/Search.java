package sitesearch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.servlet.http.HttpServlet;

public class Search extends HttpServlet

{
	String searchString;	//stores the string to be search

	/**
	 * Starts empty so performSearch finds nothing if the constructor fails before the array is
	 * built.
	 */
	File[] site = new File[0];			//stores the files to be searched

	Vector results = new Vector();			//stores the filenames(paths) in which search string was found

	String oneLine;

	BufferedReader reader=null;

	//stores the ignoreCase property. True means that case is ignored
	boolean ignoreCase;

	Vector fileLines;		//stores file names read from filenamesFile

	//stores the ignoreTags property
	boolean ignoreTags;

	//to implement the ignoreScript parsing
	boolean ignoreScript;

	//to implement the ignoreStyle parsing
	boolean ignoreStyle;

	/**
	stores the parsed file(file in which parsing has been performed)
	*/
	String parsedFile;

	//file listing the names of the files to be searched
	String filenamesFile=new String("files.txt");

	/**
	*The Constructor which implements initializations
	*@param s The String to be searched for
	*@param caseProperty True if ignoreCase property is set
	*@param prefs The Preference object
	*@param onWeb True if the web application is using this constructor
	*/
	public Search(String s,boolean caseProperty,PrefInterface prefs,boolean onWeb)
	{
		// Any failure, such as a missing filenames file, is only printed and leaves site empty.
		try
		{
			//set the ignoreCase attribute
			ignoreCase=caseProperty;

			//store searchString in an attribute
			searchString=s;

			//if web is using this Constructor then the path will be added to the filenames file
			if(onWeb)
			{
				// The prefix is joined with no separator, so getPropAbsPath must end with one or
				// the name runs into the directory.
				filenamesFile=new String(prefs.getPropAbsPath()+filenamesFile);
			}
			System.out.println("The filenames file in Search: "+filenamesFile);
			//set the ignoreTags,ignoreScript and ignoreStyle attributes
			ignoreTags=prefs.getCheckBox1State();
			ignoreScript=prefs.getCheckBox2State();
			ignoreStyle=prefs.getCheckBox3State();

			//make new file reader instance
			reader=new BufferedReader(new FileReader(filenamesFile));

			//make vector to hold files and results
			fileLines=new Vector();
			results=new Vector();

			//load files in Vector
			String fileLine;
			while((fileLine=reader.readLine())!=null)                     //returns null on EOF
				fileLines.addElement(fileLine);
			reader.close();                                                    //close the file

			//make file array
			site=new File[fileLines.size()];
			// Each line becomes a path as written, and a blank line still yields a File entry.
			for(int i=0;i<fileLines.size();i++)
				site[i]=new File((String)fileLines.elementAt(i));
			}
		catch(Exception e){ e.printStackTrace();}

	}


	/**
	*The method which performs the search
	*/
	public void performSearch()
	{
		// searchString is lowercased in place and results is never cleared, so a repeat call adds
		// the same paths again.
		try
		{
			//convert searchString to lowercase if parameter true
			if(ignoreCase)
				searchString=searchString.toLowerCase();

			//for all the files
			for(int i=0;i<site.length;i++)
			{

				if(ignoreTags||ignoreScript||ignoreStyle)//if we need parsing
				{

					Parser parser=new Parser(site[i],ignoreTags,ignoreScript,ignoreStyle);
					if(ignoreCase)
						parsedFile=new String(parser.parseIgnoreCase());
					else
						parsedFile=new String(parser.parse());

					System.out.println(site[i].toString());

					//if the searchString is found add the file to the results
					if((parsedFile).indexOf(searchString)!=-1)
					{
						results.addElement(site[i].toString());
						System.out.println("String found");
					}
					else
						System.out.println("String not Found");
				}
				else								//if its not a parsing job
				{

					//std out
					System.out.println(site[i].toString());
					// This per-file catch lets one unreadable file be skipped without stopping the
					// loop.
					try
					{
						BufferedReader fileReader=new BufferedReader(new FileReader(site[i]));
						String line;
						while((line=fileReader.readLine())!=null)
						{
							// Matching runs one line at a time, so a search string that spans a
							// line break is never found here.
							if(ignoreCase)
								line=line.toLowerCase();
							//if the searchString is found add the file to the results
							if((line.indexOf(searchString))!=-1)
							{
								results.addElement(site[i].toString());
								System.out.println("String found");
								// Breaking leaves line non-null, so the not-found message below is
								// skipped.
								break;
							}
						}

						fileReader.close();

						//if EOF is reached
						if(line==null)
						{
							System.out.println("String not found");
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
