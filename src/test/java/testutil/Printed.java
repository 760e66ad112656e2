package testutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Test helper: what a program prints, and logs written for a test.
 */
public class Printed {

	public interface Run {
		void run() throws Exception;
	}

	/** Runs the program and returns what it printed on standard output. */
	public static String by(Run program) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.run();
		} finally {
			System.setOut(console);
		}
		return printed.toString();
	}

	/** Writes a temporary log of the given lines under the scene header and pass mark line. */
	public static String log(String header, String... lines) throws IOException {
		File log = File.createTempFile("log", ".txt");
		log.deleteOnExit();
		Files.write(log.toPath(), (header + "\n" + String.join("\n", lines) + "\n").getBytes());
		return log.getPath();
	}
}
