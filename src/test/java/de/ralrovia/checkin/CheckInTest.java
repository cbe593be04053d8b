/*
 * Runs the built plugin end to end through a StandInServer that takes console lines, then checks
 * the captured output or the sign lines left in the world. Each test can write files under
 * plugins/CheckIn before start, so they are in place when the plugin loads. It then starts the
 * server with an economy choice, feeds it lines with run and asserts on the text returned. start
 * and run both clear the shared output buffer first, so each returned string holds only what that
 * step printed. The last server started is kept in a field and stopped after each test.
 */
package de.ralrovia.checkin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.block.Sign;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each job of the plugin, played on the stand-in server that loads the built plugin as a server
 * does. Every test has the jobs miner (5 every 10 seconds) and farmer.
 */
class CheckInTest {

	/**
	 * JUnit gives each test a fresh folder, so files and saved maps never carry over from one test
	 * to the next.
	 */
	@TempDir
	File folder;

	/**
	 * The server prints into this buffer through the PrintStream made in start.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	/**
	 * Runs before each test, so jobs.yml exists before start, but only under folder itself; a
	 * server started on another folder gets no jobs from it.
	 */
	@BeforeEach
	void writeJobs() throws Exception {
		// The shift tests rely on messageStart being said at check-in (Go mining.) and on
		// messageEnd leading the payout line (You earned 5.0).
		write("jobs.yml", "jobs:\n  miner:\n    gainedMoney: 5\n    everySeconds: 10\n    messageStart: Go mining.\n    messageEnd: You earned\n"
				+ "  farmer:\n    gainedMoney: 1\n    everySeconds: 5\n    messageStart: Go farming.\n    messageEnd: You earned\n");
	}

	@AfterEach
	void stop() {
		// A test that threw before start leaves this null.
		if (server != null) {
			server.stop();
		}
	}

	private void write(String name, String text) throws Exception {
		// This is the plugin's data folder only for a server started on folder itself.
		File file = new File(folder, "plugins/CheckIn/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The tests pass "", "vault" or "essentials" as economy, and the payout lines they expect
	 * change with it: none, [Vault] or [Essentials].
	 */
	private String start(File serverFolder, String economy) throws Exception {
		output.reset();
		// Plugin classes come from target/classes, so the main code must be compiled before these
		// tests run.
		server = new StandInServer(serverFolder, new File("target/classes"), economy, new PrintStream(output, true));
		return output.toString();
	}

	/**
	 * Lines go to the console in order, and the text from all of them comes back together.
	 */
	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.console(line);
		}
		return output.toString();
	}

	/** bob learns miner and checks in at the sign at 0 64 5; alice is an op. */
	private String startShift() {
		// Sign lines are given separated by |. Clicking the checkin sign starts bob's shift as
		// miner, paid 5 every 10 seconds.
		return run("login bob", "login alice", "op alice", "bob: /job join miner", "place alice 0 64 5 checkin|miner", "click bob 0 64 5");
	}

	private String line(int x, int y, int z, int index) {
		// Throws ClassCastException if the block there holds no sign.
		return ((Sign) server.getWorld("world").getBlockAt(x, y, z).getState()).getLine(index);
	}

	@Test
	void startWritesItsFilesAndStopSaysSo() throws Exception {
		File data = new File(folder, "new/plugins/CheckIn");
		// The new folder gets no jobs.yml from writeJobs, so the plugin has to create every file
		// itself.
		assertTrue(start(new File(folder, "new"), "").contains("[CheckIn] CheckIn v1.0 fully loaded using: Bukkit."));
		assertEquals("useRangeCheck: false", new String(Files.readAllBytes(new File(data, "config.yml").toPath())).trim());
		// The jobs file the plugin writes for itself holds an empty jobs section.
		assertEquals("jobs: {}", new String(Files.readAllBytes(new File(data, "jobs.yml").toPath())).trim());
		assertTrue(new File(data, "playerjobs.map").exists() && new File(data, "checkOutSigns.map").exists());
		assertTrue(run("stop").contains("[CheckIn] disabled CheckIn v1.0"));
	}

	@Test
	void joinTakesAJobNamedWithoutCase() throws Exception {
		start(folder, "");
		assertTrue(run("login bob", "bob: /job join MINER").contains("bob: You are now : miner"));
	}

	@Test
	void joinRefusals() throws Exception {
		start(folder, "");
		run("login bob");
		// A line without a "name:" prefix comes from the console, which the command refuses.
		assertTrue(run("/job join miner").contains("Only players can use this command."));
		assertTrue(run("bob: /job join digger").contains("bob: The job digger does not exist."));
		assertTrue(run("bob: /job").contains("bob: Usage: /job <join/leave> \"jobname\""));
		run("bob: /job join miner");
		assertTrue(run("bob: /job join farmer").contains("bob: You already have a job: miner. Please leave it and try again."));
	}

	@Test
	void leaveEndsTheShiftWithPayoutAndClearsTheJob() throws Exception {
		start(folder, "vault");
		startShift();
		// 200 ticks at 20 ticks a second make 10 seconds, so one payment of 5 builds up and leave
		// pays out 5.0.
		run("tick 200");
		String said = run("bob: /job leave");
		assertTrue(said.contains("[Vault] bob got 5.0, balance 5.0") && said.contains("bob: You left your job."));
		assertFalse(run("bob: /joblist").contains("Your current job"));
	}

	@Test
	void joblistNamesTheJobsAndThePlayersOwn() throws Exception {
		start(folder, "");
		// The console is told only the known jobs, because it has no job of its own.
		assertEquals("Known jobs: miner, farmer\n", run("/joblist"));
		assertTrue(run("login bob", "bob: /job join farmer", "bob: /joblist").endsWith("bob: Known jobs: miner, farmer\nbob: Your current job is: farmer\n"));
	}

	@Test
	void jobSignsGetTheJobPayAndSeconds() throws Exception {
		start(folder, "");
		run("login alice", "op alice");
		assertTrue(run("place alice 1 64 1 checkIn|MINER").contains("alice: You have created a [CheckIn] sign."));
		run("place alice 2 64 1 checkout|miner");
		// A checkin sign shows its job in lower case, then the pay as a double in blue (5 becomes
		// 5.0), then the seconds.
		assertEquals("\u00A79[CheckIn]|miner|\u00A795.0|10", String.join("|", line(1, 64, 1, 0), line(1, 64, 1, 1), line(1, 64, 1, 2), line(1, 64, 1, 3)));
		assertEquals("\u00A7a[CheckOut]", line(2, 64, 1, 0));
	}

	@Test
	void jobSignRefusals() throws Exception {
		start(folder, "");
		run("login bob", "login alice", "op alice");
		assertTrue(run("place alice 1 64 1 checkin|digger").contains("alice: The job: digger is not known."));
		assertTrue(run("place bob 2 64 1 checkin|miner").contains("bob: You don't have Permissions to create a Job-Sign."));
		// A sign refused for missing permission keeps an empty first line.
		assertEquals("", line(2, 64, 1, 0));
	}

	@Test
	void shiftPaysEveryTenSecondsAndPaysOutAtCheckOut() throws Exception {
		start(folder, "vault");
		assertTrue(startShift().contains("bob: Go mining."));
		// A farmer sign is refused because bob only learned miner.
		assertTrue(run("place alice 0 64 6 checkin|farmer", "click bob 0 64 6").contains("bob: You haven't learned this job."));
		// 399 ticks stop one tick short of the second 10-second mark at 400, so checking out pays
		// 5.0 and not 10.0.
		run("place alice 0 64 7 checkout|miner", "tick 399");
		String said = run("click bob 0 64 7");
		assertTrue(said.contains("[Vault] bob got 5.0, balance 5.0") && said.contains("bob: You earned 5.0"));
	}

	@Test
	void quittingEndsTheShiftWithPayoutThroughEssentialsWithoutVault() throws Exception {
		start(folder, "essentials");
		startShift();
		// Quitting ends the shift, and the pay goes through Essentials when Vault is absent.
		assertTrue(run("tick 200", "quit bob").contains("[Essentials] bob got 5.0"));
	}

	@Test
	void rangeSignIsRegisteredOnceAndBrokenOnlyWithPermission() throws Exception {
		start(folder, "");
		run("login bob", "login alice", "op alice");
		assertTrue(run("place alice 20 64 20 rangecheck|5x5").contains("alice: You created a range-Sign."));
		assertEquals("\u00A7e[RangeCheck]|5x5", line(20, 64, 20, 0) + "|" + line(20, 64, 20, 1));
		run("place alice 40 64 40 rangecheck|wide");
		// The second line wide is replaced by 16x16.
		assertEquals("16x16", line(40, 64, 40, 1));
		// Placing again at the same position is refused as a duplicate, even with an empty second
		// line.
		assertTrue(run("place alice 40 64 40 rangecheck|").contains("alice: There is already a Sign at this position with the same Content."));
		assertTrue(run("break bob 20 64 20").contains("bob: You Don't have Permissions to destroy this Sign."));
		assertEquals("\u00A7e[RangeCheck]", line(20, 64, 20, 0));
		assertTrue(run("break alice 20 64 20").contains("alice: You removed a range-Sign"));
		// 0 recreated shows the registry no longer holds the sign alice removed.
		assertTrue(run("alice: /jobdebugrangesigns").contains("alice: 0 signs recreated."));
	}

	@Test
	void rangeSignWithoutItsSupportIsUnregistered() throws Exception {
		start(folder, "");
		run("login alice", "op alice", "place alice 20 64 20 rangecheck|5x5");
		// Sign posts hang on the block below them, so breaking the block at y 63 unregisters the
		// sign above.
		assertTrue(run("break alice 20 63 20").contains("[CheckIn] SIGN BROKE"));
		assertTrue(run("setblock 20 64 20 air", "alice: /jobdebugrangesigns").contains("alice: 0 signs recreated."));
	}

	@Test
	void workerOutsideEveryAreaIsCheckedOut() throws Exception {
		// Turns the range check on before the plugin reads config.yml.
		write("config.yml", "useRangeCheck: true\n");
		start(folder, "vault");
		startShift();
		// At 103 64 97 bob is three blocks off the sign on both axes and stays on shift. At 104 he
		// is four off in x, so the next 10-second check finds him outside.
		run("place alice 100 64 100 rangecheck|3x3", "move bob 103 64 97", "tick 200", "move bob 104 64 100");
		String said = run("tick 200");
		assertTrue(said.contains("bob: You left your Working area.") && said.contains("[Vault] bob got 5.0"));
	}

	@Test
	void debugPlacesMissingRangeSignsAgain() throws Exception {
		start(folder, "");
		run("login bob", "login alice", "op alice", "place alice 20 64 20 rangecheck|5x5", "setblock 20 64 20 air");
		assertTrue(run("bob: /jobdebugrangesigns").contains("bob: You don't have Permissions."));
		// Only alice, an op, may run the command; the missing sign is placed again with its 5x5
		// size.
		assertTrue(run("alice: /jobdebugrangesigns").contains("alice: 1 signs recreated."));
		assertEquals("5x5", line(20, 64, 20, 1));
	}

	@Test
	void nothingIsPaidWithoutAnEconomy() throws Exception {
		start(folder, "");
		startShift();
		String said = run("tick 200", "quit bob");
		// Without an economy the worker is still told the 5.0 he earned, but no deposit line
		// appears.
		assertTrue(said.contains("bob: You earned 5.0") && !said.contains("got"));
	}

	@Test
	void stopPaysRunningShiftsAndJobsAndRangeSignsSurviveARestart() throws Exception {
		File jobs = new File(folder, "plugins/CheckIn/playerjobs.map");
		// A serialized String where the map of player jobs belongs, so the plugin cannot read it
		// as a map.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(jobs))) {
			out.writeObject("not a job map");
		}
		start(folder, "vault");
		assertTrue(jobs.exists(), "a map that could not be read is kept");
		startShift();
		run("place alice 20 64 20 rangecheck|5x5", "tick 200");
		// Stopping pays out the 5.0 of the shift still running.
		assertTrue(run("stop").contains("[Vault] bob got 5.0"));
		start(folder, "vault");
		assertTrue(run("login bob", "bob: /joblist").contains("bob: Your current job is: miner"));
		// Recreating 1 sign after the restart shows the range sign saved at stop was read back.
		assertTrue(run("login alice", "op alice", "alice: /jobdebugrangesigns").contains("alice: 1 signs recreated."));
	}
}
