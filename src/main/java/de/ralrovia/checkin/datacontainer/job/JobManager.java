/*
 * Central coordinator for jobs. Its constructor loads the job definitions, the saved player-to-job
 * assignments and the checkout sign container. Running jobs are kept only in memory, as a
 * PlayerAccount per Player. startNewJob creates an account, which schedules its own payments;
 * endJob pays the account out and removes it. endAllRunningJobs ends every running job and then
 * writes both persisted structures back to disk.
 */
package de.ralrovia.checkin.datacontainer.job;

import de.ralrovia.checkin.CheckIn;
import de.ralrovia.checkin.datacontainer.autocheckout.AutoCheckOutSignContainer;
import de.ralrovia.checkin.datacontainer.factory.StoreJob;
import de.ralrovia.checkin.datacontainer.factory.StoreRangeSign;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class JobManager {

	private JobContainer container;
	private AutoCheckOutSignContainer autoSignOutContainer;

	private static CheckIn plugin;
	private PlayerJobMap jobMap;

	/**
	 * Keyed by Player object, whereas the saved assignments in jobMap are keyed by player name.
	 */
	private HashMap<Player, PlayerAccount> runningJobs;

	public JobManager() {
		plugin = CheckIn.getPlugin();
		this.container = JobContainer.createJobsFromFile();
		this.runningJobs = new HashMap<Player, PlayerAccount>();
		this.jobMap = StoreJob.readJobs();
		this.autoSignOutContainer = StoreRangeSign.readCheckOut();
	}

	public JobContainer getJobContainer() {
		return container;
	}

	public Job getJob(Player player) {
		return jobMap.getJobMap().get(player.getName());
	}

	public PlayerAccount getRunningJob(Player player) {
		return runningJobs.get(player);
	}

	public void resetJob(Player player, Job job) {
		// Removing first means a null job just clears the assignment.
		jobMap.getJobMap().remove(player.getName());
		if (job != null) {
			jobMap.getJobMap().put(player.getName(), job);
		}
	}

	public void startNewJob(Player player, Job job) {
		// A second start while a job runs is ignored silently, with no message and no new account.
		if (runningJobs.get(player) != null) {
			return;
		}

		PlayerAccount account = new PlayerAccount(job, player);
		runningJobs.put(player, account);
		player.sendMessage(ChatColor.GREEN + job.getStartMessage());
	}

	public void endJob(Player player) {
		PlayerAccount account = runningJobs.get(player);
		if (account == null) {
			return;
		}
		// The end message comes from the running account's job, which stays when the stored
		// assignment is removed.
		Job job = account.getJob();
		// Captured before payOut, which resets the balance to 0, so the end message shows the
		// amount paid.
		double balance = account.getBalance();

		account.payOut();
		// payOut has already cancelled the scheduled payment task before the entry is dropped.
		runningJobs.remove(player);
		player.sendMessage(ChatColor.GREEN + job.getEndMessage() + " "
				+ balance);
	}

	public void endAllRunningJobs() {
		// iterate over a copy, endJob removes entries from runningJobs
		for (Player player : new HashSet<Player>(runningJobs.keySet())) {
			PlayerAccount account = runningJobs.get(player);
			if (account == null) {
				continue;
			}
			endJob(player);
		}

		// Saving comes after all jobs are ended, so disk state is written once per shutdown call.
		saveJobs();
		saveCheckOut();
	}

	public AutoCheckOutSignContainer getAutoCheckOutSignContainer() {
		return this.autoSignOutContainer;
	}

	public void saveJobs() {
		StoreJob.saveJobs(this.jobMap);
	}

	public void saveCheckOut() {
		StoreRangeSign.saveCheckOut(autoSignOutContainer);
	}
}
