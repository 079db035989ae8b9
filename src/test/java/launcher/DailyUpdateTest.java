/*
 * Checks that the program calls getConfiguration by itself at the reservation's update time. The
 * test writes a copy of the reservations with lab-1's time set two minutes ahead, registers, and
 * then waits for a getConfiguration logged with a null installation id.
 */
package launcher;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;

public class DailyUpdateTest {

	@Test
	public void configJobUpdatesAtTheServiceTime() throws Exception {
		Properties reservations = new Properties();
		try (Reader in = new FileReader("stubs/reservations.properties")) {
			reservations.load(in);
		}
		// the update time two minutes on: after the registration, within the wait
		reservations.setProperty("lab-1.updateTime", new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 120000)));
		try (Writer out = new FileWriter("target/daily-reservations.properties")) {
			reservations.store(out, null);
		}
		Program.start("target/daily-reservations.properties");
		try {
			assertEquals("success", Program.request("POST", "/register?reservation=lab-1"));
			// waitFor checks up to 240 times at 500 ms intervals, about two minutes, which covers
			// the two-minute offset.
			Program.waitFor(() -> Program.calls.contains("getConfiguration " + Program.switchId() + " null"));
		} finally {
			Program.stop();
		}
	}
}
