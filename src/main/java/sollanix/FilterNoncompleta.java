/*
 * Copies a comma-separated log line by line into a new file in the same folder with "Filtered"
 * prefixed to its name, dropping (and printing to the console) each line that holds "scene" and
 * ",Non completata" with "0.0" and "1" as its fifth and sixth fields.
 */
package sollanix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class FilterNoncompleta {
	public static void main(String[] args) throws Exception
	{
		String path="D:\\hardisk\\Documenti\\Progetti di ricerca\\2017\\INNOLAB - KOMETA\\work\\software2.0\\";
		String f="kometa04_11_2019.txt";
		
		
		BufferedReader reader = new BufferedReader(new FileReader(path + f));
		BufferedWriter bw = new BufferedWriter(new FileWriter(path + "Filtered" + f));
		String line = reader.readLine();
		while(line!=null)
		{
			if(line.contains("scene") && line.contains(",Non completata"))
			{
				String[] split = line.split(",");
				// Indexes count from zero, so a matching line needs at least six comma-separated
				// fields or the lookup throws.
				if(split[4].equals("0.0") && split[5].equals("1"))
					System.out.println("Filter " + line);
				else
				    bw.write(line+"\n");
			}
			else
				bw.write(line+"\n");
			
			line = reader.readLine();
		}
		
		
		reader.close();
		bw.close();
		
	}

}
