/*
 * Serializable value object for one configured job: its name, the amount added per payment, the
 * payment interval and the chat texts sent on start and end.
 */
package de.ralrovia.checkin.datacontainer.job;

import java.io.Serializable;

public class Job implements Serializable{
	
	private static final long serialVersionUID = -4177147839787084650L;
	private String name;
	private double payment;
	/**
	 * Holds the everySeconds value from jobs.yml; PlayerAccount multiplies it by 20 to get
	 * scheduler ticks.
	 */
	private int ticksToPayment;
	private String messageStart;
	private String messageEnd;
	
	public Job(String name, double payment, int ticksToPayment, String messageStart, String messageEnd){
		this.name = name;
		this.payment = payment;
		this.ticksToPayment = ticksToPayment;
		this.messageStart = messageStart;
		this.messageEnd = messageEnd;
	}
	
	public String getName(){
		return name;
	}
	
	public double getPayment(){
		return payment;
	}
	
	public int getTicksToPayment(){
		return ticksToPayment;
	}
	
	public String getStartMessage(){
		return messageStart;
	}
	
	public String getEndMessage(){
		return messageEnd;
	}
	
	/**
	 * Compares names only, and as an overload of Object.equals it is not used by HashMap or List
	 * lookups.
	 */
	public boolean equals(Job job){
		return this.name.equals(job.getName());
	}

}
