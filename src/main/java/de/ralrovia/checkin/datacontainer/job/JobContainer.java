/*
 * Loads the job definitions from jobs.yml into an in-memory list and answers lookups by job name.
 * Instances come only from createJobsFromFile, because the constructor is private. That method
 * creates the file if it is missing, seeds an empty jobs section, then builds one Job per child
 * key of jobs. Lookups scan the list linearly; getJob matches names ignoring case, while the other
 * getters need an exact match and return a default when nothing matches.
 */
package de.ralrovia.checkin.datacontainer.job;

import de.ralrovia.checkin.CheckIn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class JobContainer {

	private ArrayList<Job> jobs;

	/**
	 * Static so the static helpers can log; it is set in both the constructor and
	 * createJobsFromFile.
	 */
	private static CheckIn plugin;

	private JobContainer() {
		plugin = CheckIn.getPlugin();
		jobs = new ArrayList<Job>();
	}

	private void addJob(Job job) {
		jobs.add(job);
	}

	public int getTicksToPayment(String jobName) {
		for (Job job : jobs) {
			if (job.getName().equals(jobName)) {
				return job.getTicksToPayment();
			}
		}
		// No match yields Integer.MAX_VALUE; with a job named "Miner", a lookup for "miner" lands
		// here even though getJob("miner") finds it.
		return Integer.MAX_VALUE;
	}

	public double getPayment(String jobName) {
		for (Job job : jobs) {
			if (job.getName().equals(jobName)) {
				return job.getPayment();
			}
		}
		return 0;
	}
	
	public Job getJob(String jobName){
		for(Job job : jobs){
			if(job.getName().equalsIgnoreCase(jobName)){
				return job;
			}
		}
		return null;
	}

	public String getStartMessage(String jobName) {
		for (Job job : jobs) {
			if (job.getName().equals(jobName)) {
				return job.getStartMessage();
			}
		}
		return "";
	}

	public String getEndMessage(String jobName) {
		for (Job job : jobs) {
			if (job.getName().equals(jobName)) {
				return job.getEndMessage();
			}
		}
		return "";
	}

	public static JobContainer createJobsFromFile() {
		JobContainer container = new JobContainer();
		plugin = CheckIn.getPlugin();

		String pathJobs = plugin.getDataFolder() + File.separator + "jobs.yml";
		boolean newCreated = checkCreateStruct(pathJobs);

		YamlConfiguration jobProcessor = new YamlConfiguration();
		try {
			jobProcessor.load(pathJobs);
		} catch (Exception e) {
			plugin.log("Loading jobs.yml failed.");
			// Callers receive null rather than an empty container when the YAML cannot be read.
			return null;
		}
		// Seeding runs only for a file created in this call; loading that empty file gives an
		// empty configuration, which then gets a jobs section saved into it.
		if (newCreated) {
			initFirstNodes(jobProcessor, pathJobs);
		}

		// An absent or non-section jobs node yields an empty set, so no jobs are created.
		Set<String> jobNames = getYAMLChildren(jobProcessor, "jobs");
		for (String jobName : jobNames) {
			// Missing numeric keys read as 0 and missing message keys as null, so a job with no
			// everySeconds gets a payment interval of 0.
			double payment = jobProcessor.getDouble("jobs." + jobName
					+ ".gainedMoney");
			int ticksToPayment = jobProcessor.getInt("jobs." + jobName
					+ ".everySeconds");
			String messageStart = jobProcessor.getString("jobs." + jobName
					+ ".messageStart");
			String messageEnd = jobProcessor.getString("jobs." + jobName
					+ ".messageEnd");

			Job job = new Job(jobName, payment, ticksToPayment, messageStart,
					messageEnd);
			container.addJob(job);
		}

		return container;
	}

	private static Set<String> getYAMLChildren(YamlConfiguration config,
			String yamlNode) {
		try {
			ConfigurationSection section = config
					.getConfigurationSection(yamlNode);
			// The false argument returns only direct children, i.e. job names, not their nested
			// setting keys.
			return section.getKeys(false);
		} catch (Exception e) {
			return new LinkedHashSet<String>();
		}
	}

	public ArrayList<String> getAllJobs() {
		ArrayList<String> jobList = new ArrayList<String>();

		for (Job job : jobs) {
			jobList.add(job.getName());
		}

		return jobList;
	}

	/**
	 * Creates needed files on not yet created.
	 * @return true if a new file was created, false if not
	 */
	private static boolean checkCreateStruct(String path) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
				return true;
			} catch (IOException e) {
				plugin.log("Could not create jobs.yml. Please do manually.");
				return false;
			}
		}
		return false;
	}

	private static void initFirstNodes(YamlConfiguration jobProcessor,
			String path) {
		jobProcessor.createSection("jobs");
		try {
			jobProcessor.save(path);
		} catch (IOException e) {
			plugin.log("Could not fill jobs.yml. Please do manually.");
		}
	}

}
