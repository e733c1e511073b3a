/*
 * Tests a command-line converter end to end: it runs as a separate JVM from the compiled classes,
 * reads a file name at its prompt, and the tests check its printed log, its exit status and the
 * memory-initialization file written beside the input.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class conv2mifTest {
		/**
		 * Each test gets a fresh folder as the child's working directory, so relative names
		 * resolve there.
		 */
		@Rule
		public TemporaryFolder folder = new TemporaryFolder();

		/* Runs the program in the temporary folder with the name typed at its prompt; returns what it printed and its exit status */
		String run(String name) throws Exception {
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				new File("target/classes").getAbsolutePath(), "conv2mif")
				.directory(folder.getRoot()).redirectErrorStream(true).start();
			p.getOutputStream().write((name + "\n").getBytes());
			// Closing stdin ends input after the name, so the child cannot wait for more.
			p.getOutputStream().close();
			// Reading all output before waitFor keeps a full pipe from stalling the child.
			String out = new String(p.getInputStream().readAllBytes());
			return out + "exit " + p.waitFor();
		}

		@Test
		public void convertsRecordsAndPadsTheGap() throws Exception {
			Files.writeString(folder.getRoot().toPath().resolve("prog.srec"),
				"S3150000010000112233445566778899AABBCCDDEEFFF1\n"
				+ "S30D0000012001020304A0B0C0D0E7\n"
				+ "S70500000000FA\n"
				+ "S30D0000012801020304A0B0C0D0DF\n");
			// Only two lines are logged, so the record after the S7 terminator is never converted.
			assertEquals("Input file name = Line 1 : Data = 16 byte , Padding = 16 byte\n"
				+ "Line 2 : Data = 8 byte\n"
				+ "Completed!\nexit 0", run("prog.srec"));
			// Output holds four bytes per line, and the gap between the two data records becomes
			// four zero words.
			assertEquals("00112233\n44556677\n8899AABB\nCCDDEEFF\n"
				+ "00000000\n00000000\n00000000\n00000000\n"
				+ "01020304\nA0B0C0D0\n",
				Files.readString(folder.getRoot().toPath().resolve("prog.mif")));
		}

		@Test
		public void badNameOrMissingFileExitsWithError() throws Exception {
			// A name without the extension, or with an empty base name, fails with exit status 1.
			assertEquals("Input file name = Error! => <filename> error! \nexit 1", run("prog"));
			assertEquals("Input file name = Error! => <filename> error! \nexit 1", run(".srec"));
			assertEquals("Input file name = Error! => Open File (none.srec) Error.\nexit 1", run("none.srec"));
		}
}
