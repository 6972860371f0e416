/*
 * Echoes each row of description_fulltable.csv to standard output, and appends to every row
 * starting with "Average for" tab-separated STDEV formulas for columns B, C and D over the rows of
 * its block above it.
 */
package uk.ac.manchester.cs.demost.ui.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CSV {

	public static void main(String[] args) throws Exception{
		BufferedReader in=new BufferedReader(new InputStreamReader(new FileInputStream(new File("description_fulltable.csv"))));
		String line=in.readLine();
		int count=1;
		int last=1;
		while (line!=null){
			if (line.startsWith("Average for")){
				// count is the 1-based row number of the current line, so with last=1 and an
				// average at row 5 the ranges are B2:B4, C2:C4 and D2:D4.
				System.out.println(line+"\t"+
			"=STDEV(B"+(last+1)+":B"+(count-1)+")\t"+
					"=STDEV(C"+(last+1)+":C"+(count-1)+")\t"+
					"=STDEV(D"+(last+1)+":D"+(count-1)+")"
				);
				// The next range starts two rows below this average row: an average at row 5 sets
				// last to 7, so the next block begins at row 8.
				last=count+1;
			}else{
				System.out.println(line);
			}
			count++;
			line=in.readLine();
		}
		in.close();
	}

}
