/*
 * Serializable wrapper around the name-to-job map; getJobMap returns the live map, which
 * JobManager edits directly.
 */
package de.ralrovia.checkin.datacontainer.job;

import java.io.Serializable;
import java.util.HashMap;

public class PlayerJobMap implements Serializable{
	
	private HashMap<String, Job> jobMap = new HashMap<String, Job>();
	private static final long serialVersionUID = 4885540729986902901L;

	public PlayerJobMap(){
		
	}
	
	public HashMap<String, Job> getJobMap(){
		return jobMap;
	}
}
