/*
 * Converts a text file of fixed-layout hex records into a ".mif" file of 8-character words, one
 * per line. main reads a file name from standard input, splits it at its last dot into the static
 * name fields, then calls conv, which reads those fields. Each record holds a hex address in
 * characters 4 to 11 and data from character 12 on. Gaps between the end of one record's data and
 * the next record's address are filled with zero words.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class conv2mif {	
		static String filename = new String(); /* Input file name */
		/**
		 * Set by main before conv runs; conv builds the output name from it, so "rom.hex" is
		 * written as "rom.mif".
		 */
		static String mainfilename = new String(); /* File name without extension */
		static String subfilename = new String(); /* Extension of file name */

		public static void main(String [] args) throws Exception {
		
		int search=-1;
		String input_file = new String();
		
		  /* Input file name */
		System.out.print("Input file name = ");
		input_file = readkeying();
		
		  /* check file name */
		for(int i = 0; i < input_file.length(); i ++) {
			// search ends at the last dot, so "a.b.hex" gives the base name "a.b".
			if(input_file.charAt(i) == '.') search = i;
		}
		// No dot (-1) or a leading dot (0) leaves no base name for the output file, so the program
		// exits.
		switch(search) {
			case -1 : 
				System.out.println("Error! => <filename> error! ");
				System.exit(1);
				break;
			case 0 : 
				System.out.println("Error! => <filename> error! ");
				System.exit(1);
				break;
			default :
				mainfilename = input_file.substring(0, search);
			    subfilename = input_file.substring(search + 1, input_file.length());
			    filename = input_file;
		}
		
		conv();
		
		System.out.println("Completed!");
		}
		
		
		static void conv() {
			
			try {
				FileReader filereader = new FileReader(filename);  /* Open this file */
				BufferedReader infile = new BufferedReader(filereader);		   
				
				//output file
				FileWriter output = new FileWriter(mainfilename + ".mif");
				
				String input_string = new String();
				String hex_string = new String();
				String data_string = new String();

				int linefirst=0;
				int linenum=1;
				int datasize=0;
				// old_busaddr and old_datasize keep the previous record's start address and
				// written byte count, which the next record uses to size its padding.
				long busaddr=0;
				long old_busaddr=0;
				int old_datasize=0;
				int len=0;
				
				while ((input_string = infile.readLine()) != null){
					
					/* the first line is always converted; later lines stop at a short record */
					if(linefirst != 0 && input_string.length() <= 14)break;
						
						if(linefirst==0){
							old_busaddr = Long.valueOf(input_string.substring(4,12),16).intValue();
							old_datasize = 0;
							datasize = 0;
							hex_string = input_string.substring(12,input_string.length());
							linefirst=1;
												
							
							// Chunks are written only while more than 8 characters remain, so the
							// last group of up to 8 characters is not written; a 24-character data
							// field yields two words and a datasize of 8.
							while(hex_string.length() > 8){							
								datasize += 4;
								data_string = hex_string.substring(0,8);	       
								hex_string = hex_string.substring(8,hex_string.length());
       
						
						//write the output file
								output.write(data_string+"\n");		
							}	
							old_datasize=datasize;
							// The line is printed without a newline; the next record completes it
							// with its padding figure, or the println after the loop ends it.
							System.out.print("Line "+linenum+" : Data = "+datasize+" byte");
							linenum++;	
						}else{
							busaddr = Long.valueOf(input_string.substring(4,12),16).intValue();
							// len is the byte distance between the two record addresses. With a
							// previous record at 0x100 holding 8 bytes and this one at 0x110, len
							// is 16, the loop writes zero words for i = 8 and 12, and 8 bytes of
							// padding are reported.
							len = (int)(busaddr - old_busaddr);
							
							// When len is not above old_datasize, no zero words are written.
							for(int i = old_datasize;i < len;i += 4){
								output.write("00000000\n");			
							}
								
							if(len-old_datasize== 0) System.out.println("");
							else System.out.println(" , Padding = "+(len-old_datasize)+" byte");	
							
							
							hex_string = input_string.substring(12,input_string.length());
							datasize=0;
							while(hex_string.length() > 8){							
								datasize += 4;
								data_string = hex_string.substring(0,8);	       
								hex_string = hex_string.substring(8,hex_string.length());
       
						
						//write the output file
								output.write(data_string+"\n");		
							}
							old_busaddr=busaddr;
							old_datasize=datasize;	
							System.out.print("Line "+linenum+" : Data = "+datasize+" byte");
							linenum++;					
                       			
						}
				
				}
				System.out.println("");
				//close
				filereader.close();
				output.close();
			}catch(IOException e) {
				// Any IOException from reading or writing, not only from opening, ends up here and
				// exits with status 1.
				System.out.println("Error! => Open File (" + filename + ") Error.");
				System.exit(1);
			}
		}
	    
		/**
		 * If the read throws IOException or input has ended, the empty string is returned, which
		 * main rejects for having no dot.
		 */
		public static String  readkeying() throws IOException {
			
			String strin = new String();                                        
			try {                                                          
				InputStreamReader stdin = new InputStreamReader(System.in);     
				BufferedReader kb = new BufferedReader(stdin);            
				strin = kb.readLine();                                     
				if(strin == null) strin = new String();
			}                                                               
			catch(IOException e) {                                  
			}                                                               
			return strin;                                                   
		}
		

	
}
