/*
 * Builds a record of the edits a user makes to one scheduled task, checks the edited dates for
 * consistency, and emails the edits to the project's update address. A caller creates an instance,
 * calls the public setters for the fields the user changed, then calls update with the task. Each
 * setter stores a value and raises a matching flag. update runs validate, builds a readable
 * summary of only the flagged fields, appends a one-element XML payload from getPayload, and sends
 * the mail over SMTP using the configured preferences. Problems are returned as a list of
 * localized messages rather than thrown; an empty list means the message was handed to the mail
 * transport.
 */
package com.brabeza.spv.updatempp;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class TaskUpdate
{

	SteelJTask task = null;
	String userName = null;
	/**
	 * Chosen once in the constructor from the project setting and never changed afterwards, so
	 * each of the four routing setters below records either the duration-side or the work-side
	 * field for the whole life of the instance, never both.
	 */
	private boolean updateDuration = true;
	/**
	 * Each flag is raised only by its setter and is never cleared, so once a field is set it stays
	 * part of the email text and the payload even if later set to null.
	 */
	private boolean plannedStartChanged = false;
	private boolean plannedFinishChanged = false;
	private boolean actualStartChanged = false;
	private boolean actualFinishChanged = false;
	private boolean plannedDurationChanged = false;
	private boolean plannedWorkChanged = false;
	private boolean remainingDurationChanged = false;
	private boolean actualDurationChanged = false;
	private boolean percentCompleteChanged = false;
	private boolean percentWorkCompleteChanged = false;
	private boolean remainingWorkChanged = false;
	private boolean actualWorkChanged = false;
	private boolean commentsAdded = false;

	private Date	plannedStart = null;
	private Date	plannedFinish = null;
	private Date 	actualStart = null;
	private Date	actualFinish = null;
	private SteelJDuration	plannedDuration = null;
	private SteelJDuration	plannedWork = null;
	private SteelJDuration	remainingDuration = null;
	private SteelJDuration	remainingWork = null;
	private SteelJDuration	actualDuration = null;
	private SteelJDuration	actualWork = null;
	/**
	 * The -1 values are only initial placeholders; output code checks the matching Changed flag,
	 * not these values, to decide whether a percentage is reported.
	 */
	private int				percentComplete = -1;
	private int				percentWorkComplete = -1;
	private String			comments = null;
	/**
	 * Filled in by update just before the recipient is added, so getEmailTo returns null until
	 * update gets that far.
	 */
	private String			emailTo = null;


	/**
	 * A project file must already be loaded in the frame, since its update preference is read here
	 * to pick between duration and work fields.
	 */
	public TaskUpdate()
	{
		// default to project update suggestion
		this.updateDuration = SPVFrame.getSteeljFile().getProjectUpdateDuration();
	}


	/**
	 * Gives project name, a colon, then the task field that getPayload writes as TaskId; with no
	 * task set yet it returns an empty string.
	 */
	public String toString()
	{
		String ret = "";

		SteelJTask t = this.getTask();
		if (t != null)
		{
			ret = SPVFrame.getSteeljFile().getProjectName() + ":" + t.get(181);
		}

		return ret;
	}


	public SteelJTask getTask()
	{
		return task;
	}


	public void setTask(SteelJTask task)
	{
		this.task = task;
	}


	public String getUserName()
	{
		return this.userName;
	}


	public void setUserName(String userName)
	{
		this.userName = userName;
	}


	public boolean isPlannedStartChanged()
	{
		return this.plannedStartChanged;
	}


	public boolean isPlannedFinishChanged()
	{
		return this.plannedFinishChanged;
	}


	public boolean isActualStartChanged()
	{
		return this.actualStartChanged;
	}


	public boolean isActualFinishChanged()
	{
		return this.actualFinishChanged;
	}


	public boolean isPlannedDurationChanged()
	{
		return this.plannedDurationChanged;
	}


	public boolean isPlannedWorkChanged()
	{
		return this.plannedWorkChanged;
	}


	public boolean isRemainingDurationChanged()
	{
		return this.remainingDurationChanged;
	}


	public boolean isActualDurationChanged()
	{
		return this.actualDurationChanged;
	}


	public boolean isPercentCompleteChanged()
	{
		return this.percentCompleteChanged;
	}


	public boolean isPercentWorkCompleteChanged()
	{
		return this.percentWorkCompleteChanged;
	}


	public boolean isRemainingWorkChanged()
	{
		return this.remainingWorkChanged;
	}


	public boolean isActualWorkChanged()
	{
		return this.actualWorkChanged;
	}


	public boolean isCommentsAdded()
	{
		return this.commentsAdded;
	}


	public void setPlannedStart(Date dPlannedStart)
	{
		this.plannedStart = dPlannedStart;
		this.plannedStartChanged = true;
	}


	public void setPlannedFinish(Date dPlannedFinish)
	{
		this.plannedFinish = dPlannedFinish;
		this.plannedFinishChanged = true;
	}


	public void setActualStart(Date dActualStart)
	{
		this.actualStart = dActualStart;
		this.actualStartChanged = true;
	}


	public void setActualFinish(Date dActualFinish)
	{
		this.actualFinish = dActualFinish;
		this.actualFinishChanged = true;
	}


	/**
	 * Routes to planned duration when the project updates durations, otherwise to planned work;
	 * the remaining, actual and percentage setters below follow the same rule.
	 */
	public void setPlannedDurationWork(SteelJDuration duration)
	{
		if (this.updateDuration)
			setPlannedDuration(duration);
		else
			setPlannedWork(duration);
	}


	private void setPlannedDuration(SteelJDuration duration)
	{
		this.plannedDuration = duration;
		this.plannedDurationChanged = true;
	}


	private void setPlannedWork(SteelJDuration work)
	{
		this.plannedWork = work;
		this.plannedWorkChanged = true;
	}


	public void setRemainingDurationWork(SteelJDuration duration)
	{
		if (this.updateDuration)
			setRemainingDuration(duration);
		else
			setRemainingWork(duration);
	}


	private void setRemainingWork(SteelJDuration work)
	{
		this.remainingWork = work;
		this.remainingWorkChanged = true;
	}


	private void setRemainingDuration(SteelJDuration duration)
	{
		this.remainingDuration = duration;
		this.remainingDurationChanged = true;
	}


	public void setActualDurationWork(SteelJDuration duration)
	{
		if (this.updateDuration)
			setActualDuration(duration);
		else
			setActualWork(duration);
	}


	private void setActualDuration(SteelJDuration duration)
	{
		this.actualDuration = duration;
		this.actualDurationChanged = true;
	}


	private void setActualWork(SteelJDuration work)
	{
		this.actualWork = work;
		this.actualWorkChanged = true;
	}


	/**
	 * Example: with updateDuration false, setPercentage(40) sets percentWorkComplete to 40 and
	 * leaves percentComplete at -1 and unflagged.
	 */
	public void setPercentage(int val)
	{
		if (this.updateDuration)
			setPercentComplete(val);
		else
			setPercentWorkComplete(val);
	}


	private void setPercentComplete(int val)
	{
		this.percentComplete = val;
		this.percentCompleteChanged = true;
	}


	private void setPercentWorkComplete(int val)
	{
		this.percentWorkComplete = val;
		this.percentWorkCompleteChanged = true;
	}


	/**
	 * An empty string is ignored, so a previously stored comment survives a later empty call and
	 * commentsAdded is not raised.
	 */
	public void setComments(String comments)
	{
		if (comments.length() > 0)
		{
			this.comments = comments;
			this.commentsAdded = true;
		}
	}


	/**
	 * Checks only the date fields that were set on this instance against each other and against
	 * the task's current dates; it changes nothing, and each broken rule adds one localized
	 * message to the returned list.
	 */
	public ArrayList<String> validate(SteelJTask valTask)
	{
		ArrayList<String> errors = new ArrayList<String>();

		// cannot set the planned finish before the planned start, unless the planned start is being set
		// at the same time.
		// Also note that if the finish date is being set at the same time, it should not be before the
		// start date either!
		Date dCurrentPlannedStart = (Date)valTask.get(2);
		// Each message is assembled from three localized pieces joined with single spaces, so
		// translators supply the parts and not the sentence order.
		String errorPlannedFinishBeforeStart = SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_FINISH");
		errorPlannedFinishBeforeStart += " ";
		errorPlannedFinishBeforeStart += SPVStrings.getString("UPDATE_TASK_MUST_COME_AFTER");
		errorPlannedFinishBeforeStart += " ";
		errorPlannedFinishBeforeStart += SPVStrings.getString("UPDATE_TASK_START_DATE");

		String errorActualFinishBeforeStart = SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_FINISH");
		errorActualFinishBeforeStart += " ";
		errorActualFinishBeforeStart += SPVStrings.getString("UPDATE_TASK_MUST_COME_AFTER");
		errorActualFinishBeforeStart += " ";
		errorActualFinishBeforeStart += SPVStrings.getString("UPDATE_TASK_START_DATE");

		String errorActualStartAfterFinish = SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_START");
		errorActualStartAfterFinish += " ";
		errorActualStartAfterFinish += SPVStrings.getString("UPDATE_TASK_CANNOT_BE_LATER");
		errorActualStartAfterFinish += " ";
		errorActualStartAfterFinish += SPVStrings.getString("UPDATE_TASK_FINISH_DATE");

		// Only the finish was edited, so it is compared with the task's existing planned start;
		// e.g. a current start of 10 March and a new finish of 5 March gives an error.
		if (this.plannedFinishChanged && !this.plannedStartChanged)
		{
			if (this.plannedFinish.before(dCurrentPlannedStart))
			{
				errors.add(errorPlannedFinishBeforeStart);
			}
		}

		// Both planned dates were edited together, so they are compared with each other and the
		// task's old start is ignored.
		if (this.plannedStartChanged && this.plannedFinishChanged &&
			this.plannedFinish.before(this.plannedStart))
		{
			errors.add(errorPlannedFinishBeforeStart);
		}

		// cannot set the actual finish date before the actual start date, unless the actual start date
		// is also being changed at the same time.
		Date dCurrentActualStart = (Date)valTask.get(17);
		Date dCurrentActualFinish = (Date)valTask.get(14);
		// New actual start alone is checked against an existing actual finish; when the task has
		// no actual finish yet, any start is accepted.
		if (this.actualStartChanged && !this.actualFinishChanged && (dCurrentActualFinish != null))
		{
			if (this.actualStart.after(dCurrentActualFinish))
			{
				errors.add(errorActualStartAfterFinish);
			}
		}
		if (this.actualFinishChanged && !this.actualStartChanged && (dCurrentActualStart != null))
		{
			if (this.actualFinish.before(dCurrentActualStart))
			{
				errors.add(errorActualFinishBeforeStart);
			}
		}
		// Both actual dates were edited together, e.g. start 12 April with finish 11 April adds
		// the finish-before-start message.
		if (this.actualStartChanged && this.actualFinishChanged
			&& this.actualFinish.before(this.actualStart))
		{
			errors.add(errorActualFinishBeforeStart);
		}

		return errors;
	}


	/**
	 * Validates, builds and sends the update mail; each stage returns the error list as soon as it
	 * holds anything, so later steps such as sending never run after an earlier failure.
	 */
	public ArrayList<String> update(SteelJTask task)
	{
		// validate it and return errors if any
		ArrayList<String> errors = validate(task);
		// Stored before the body is built because getPayload reads the task through getTask rather
		// than taking it as a parameter.
		setTask(task);

		// read properties
		String host = Preferences.emailSMTPServer().getValue();
		int port = Preferences.emailSMTPPort().getValue();

		// check validity
		if ((host == null) || (host.length() == 0))
		{
			// Without a server there is nothing to send to, so the method stops here even if
			// validation found no problems.
			errors.add(SPVStrings.getString("UPDATE_TASK_NO_SMTP"));
			return errors;
		}

		// create email
		Properties props = System.getProperties();
		// Host and port go into the JVM-wide system properties, which then become the mail
		// session's settings.
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		Session session = Session.getDefaultInstance(props, null);
		MimeMessage message = new MimeMessage(session);

		// set from address
		String fullName = Preferences.emailFromFullName().getValue() + " <" +
									Preferences.emailFromEmail().getValue() + ">";
		// Trimming removes the leading space left when the full-name preference is empty, leaving
		// just the bracketed address.
		fullName = fullName.trim();
		InternetAddress fromAddress = null;
		try
		{
			// Line breaks are stripped before parsing so the sender text stays a single header
			// line.
			fullName = fullName.replaceAll("\\r\\n|\\r|\\n","");
			fromAddress = new InternetAddress(fullName);
			message.setFrom(fromAddress);
		}
		catch (Exception e)
		{
			errors.add(constructIllegalEmailMessage(SPVStrings.getString("UPDATE_TASK_FROM"))
						+ e);
		}
		// Validation errors collected at the start are also caught here, so an invalid date
		// combination prevents the mail from being addressed or sent.
		if (errors.size() > 0)
		{
			return errors;
		}

		// set to address
		this.emailTo = SPVFrame.getSteeljFile().getProjectUpdateEmail();
		try
		{
			message.addRecipient(Message.RecipientType.TO,
					new InternetAddress(this.emailTo));
		}
		catch (Exception e)
		{
			errors.add(constructIllegalEmailMessage(SPVStrings.getString("UPDATE_TASK_(TO)"))
						+ e);
		}
		if (errors.size() > 0)
		{
			return errors;
		}

		// set subject
		try
		{
			message.setSubject(SPVStrings.getString("UPDATE_TASK_EMAIL_SUBJECT"));
		}
		catch (javax.mail.MessagingException e)
		{
			errors.add(SPVStrings.getString("UPDATE_TASK_ILLEGAL_SUBJECT") + " " + e);
		}
		if (errors.size() > 0)
		{
			return errors;
		}

		// set text
		String text = "";
		// The body starts with sender, project, task identifier, task name and resources, each on
		// its own line, before the list of changes.
		text += SPVStrings.getString("UPDATE_TASK_UPDATE_SENT_FROM") + " " +
				fullName + ":" + "\n" + "\n";
		text += SPVStrings.getString("UPDATE_TASK_PROJECT") + "  " + "  ";
		text += SPVFrame.getSteeljFile().getProjectName() + "\n";
		text += SPVStrings.getString("UPDATE_TASK_TASK_ID") + "  " + "  ";
		text += task.get(181).toString() + "\n";
		text += SPVStrings.getString("UPDATE_TASK_TASK_NAME") + "  ";
		text += task.get(1).toString() + "\n";
		text += SPVStrings.getString("UPDATE_TASK_RESOURCES") + "  ";
		text += task.get(6) + "\n" + "\n";
		text += SPVStrings.getString("UPDATE_TASK_UPDATE") + "  " + "\n";

		// One sentence per flagged field, in a fixed order: dates, duration fields, percent
		// complete, then work fields and percent work complete.
		String entry = "";
		if (this.isPlannedStartChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_START") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						DateTimeFormats.formatMediumDate(this.plannedStart) + "." + "\n";
		}
		if (this.isPlannedFinishChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_FINISH") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						DateTimeFormats.formatMediumDate(this.plannedFinish) + "." + "\n";
		}

		if (this.isActualStartChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_START") +	" " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						DateTimeFormats.formatMediumDate(this.actualStart) + "." + "\n";
		}
		if (this.isActualFinishChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_FINISH") +	" " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						DateTimeFormats.formatMediumDate(this.actualFinish) + "." + "\n";
		}

		if (this.isPlannedDurationChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_DURATION") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						this.displayLength(this.plannedDuration) + "." + "\n";
		}

		if (this.isRemainingDurationChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_REMAINING_DURATION") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						this.displayLength(this.remainingDuration) + "." + "\n";
		}
		if (this.isActualDurationChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_DURATION") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						this.displayLength(this.actualDuration) + "." + "\n";
		}

		if (this.isPercentCompleteChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_PERCENT_COMPLETE") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						this.percentComplete + "." + "\n";
		}

		if (this.isPlannedWorkChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_WORK") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						this.displayLength(this.plannedWork) + "." + "\n";
		}
		if (this.isRemainingWorkChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_REMAINING_WORK") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						this.displayLength(this.remainingWork) + "." + "\n";
		}
		if (this.isActualWorkChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_WORK") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						displayLength(this.actualWork) + "." + "\n";
		}
		if (this.isPercentWorkCompleteChanged())
		{
			entry += SPVStrings.getString("UPDATE_TASK_PERCENTAGE_WORK_COMPLETE") + " " +
						SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
						this.percentWorkComplete + "." + "\n";
		}

		// A blank line always separates the change list from the optional comments, even when no
		// comments were added.
		entry += "\n";
		if (this.isCommentsAdded())
		{
			entry += SPVStrings.getString("UPDATE_TASK_ADDITIONAL_COMMENTS") + "\n";
			entry += this.comments + "\n";
		}
		text += entry;

		// The separator line divides the readable text from the XML payload that follows it.
		text += "\n-----\n(For use by Brabeza)\n";

		// add XML payload
		text += this.getPayload();

		try
		{
			message.setText(text);
		}
		catch (javax.mail.MessagingException e)
		{
			errors.add(SPVStrings.getString("UPDATE_TASK_ILLEGAL_MESSAGE_IN_EMAIL") + " " + e);
		}
		if (errors.size() > 0)
		{
			return errors;
		}

		// send message
		if (fromAddress != null)
		{
			// An authenticated connection is used only when the password preference differs from
			// its default value; otherwise the message is sent without credentials.
			String password = Preferences.emailFromPassword().getValue();
			if (!Preferences.emailFromPassword().isDefaultValue())
			{
				// Set on the session's own properties so the SMTP transport asks for
				// authentication on connect.
				session.getProperties().put("mail.smtp.auth", "true");
				Transport transport = null;
				try
				{
					 transport = session.getTransport("smtp");
				}
				catch (NoSuchProviderException e)
				{
					errors.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " +
								e.getMessage());
					return errors;
				}
				try
				{
					// Logs in first with the bare address; if that fails, a second attempt uses
					// the full sender text, and only when both fail are both failure messages
					// reported.
					transport.connect(host, fromAddress.getAddress(), password);
				}
				catch (MessagingException e)
				{
					try
					{
						transport.connect(host, fullName, password);
					}
					catch (MessagingException e1)
					{
						errors.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " +
									e.getMessage() + "; " + e1.getMessage());
						return errors;
					}
				}
				try
				{
					// Sends to all recipients set on the message, which here is the single project
					// update address.
					transport.sendMessage(message, message.getAllRecipients());
					transport.close();
				}
				catch (MessagingException e)
				{
					try
					{
						// A failure while closing after a failed send is ignored so the original
						// send error is the one reported.
						transport.close();
					}
					catch (MessagingException e2)
					{
					}
					errors.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " +
								e.getMessage());
					return errors;
				}
			}
			else
			{
				// Clears an authentication flag that an earlier authenticated send may have left
				// in the same properties, so this path connects without credentials.
				session.getProperties().remove("mail.smtp.auth");
				try
				{
					Transport.send(message);
				}
				catch (MessagingException e)
				{
					errors.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " +
								e.getMessage());
					return errors;
				}
			}
		}

		return errors;
	}


	/**
		Return a string suitable for displaying the value stored in the SJDuration object.
	 */
	private String displayLength(SteelJDuration sjDuration)
	{
		// A null duration yields an empty string, so the email sentence simply ends after the
		// was-set-to text.
		if (null == sjDuration) return "";

		String strUnits = "";
		// Units outside these five leave the label empty, so only the number is shown.
		switch (sjDuration.getUnits())
		{
			case MINUTES:
				strUnits = SPVStrings.getString("UPDATE_TASK_MINUTE(S)");
				break;
			case HOURS:
				strUnits = SPVStrings.getString("UPDATE_TASK_HOUR(S)");
				break;
			case DAYS:
				strUnits = SPVStrings.getString("UPDATE_TASK_DAY(S)");
				break;
			case WEEKS:
				strUnits = SPVStrings.getString("UPDATE_TASK_WEEK(S)");
				break;
			case MONTHS:
				strUnits = SPVStrings.getString("UPDATE_TASK_MONTH(S)");
				break;
		}

		// The amount is cast to int, dropping any fraction; e.g. a value of 1.5 in DAYS displays
		// as 1 followed by the days label.
		return Integer.toString((int)sjDuration.getDuration()) + " " + strUnits;
	}


	/**
	 * Ends with a space so that update can append the exception text straight after it.
	 */
	private static String constructIllegalEmailMessage(String fromTo)
	{
		return SPVStrings.getString("UPDATE_TASK_ILLEGAL_FULL_NAME") + " " +
			   fromTo + " " + SPVStrings.getString("UPDATE_TASK_IN_EMAIL_ADDRESS") + " ";
	}


	/**
	 * Returns the recipient used by the most recent update call, or null if update has not yet
	 * read it.
	 */
	public String getEmailTo()
	{
		return this.emailTo;
	}


	/**
	 <UpdateSpec ProjName="My Project" TaskId="5" TaskName="Clean Car"
	 FileName="C:\Export\MyPRoject.xml" Dur="30" Work="6" ActDur="60" ActWork="60"
	 RemDur="0" RemWork="6" PctComp="50" PctWorkComp="50"
	 Start="1900-01-01T08:00:00"
	 ActStart="2009-04-10T08:00:00"
	 Finish="1900-01-01T10:00:00"
	 ActFinish="2009-04-10T11:00:00"/>
	 */
	private String getPayload()
	{
		// Builds one self-closing element whose attributes carry the flagged changes in
		// machine-readable form; unflagged fields are left out entirely.
		StringBuffer updateSpec = new StringBuffer("<UpdateSpec ");

		SteelJTask t = this.getTask();
		String taskProjName = SPVFrame.getSteeljFile().getProjectName();
		Integer taskId = (Integer)t.get(181);
		String taskName = (String)t.get(1);

		// Appended after each value to close the attribute's quote and separate it from the next
		// attribute.
		final String BACKSLASH_SPACE = "\" ";
		updateSpec.append("ProjName=\"").append(escapeAttribute(taskProjName)).append(BACKSLASH_SPACE);
		updateSpec.append("TaskId=\"").append(taskId).append(BACKSLASH_SPACE);
		updateSpec.append("TaskName=\"").append(escapeAttribute(taskName)).append(BACKSLASH_SPACE);
		// Project name, task name and file path go through escapeAttribute; the task id is numeric
		// and is appended as is.
		updateSpec.append("FileName=\"").append(escapeAttribute(SPVFrame.getSteeljFile().getProjectFilePath()));
		updateSpec.append(BACKSLASH_SPACE);

		// Durations and work are written as whole minutes, so a two-hour value set in HOURS would
		// be written as Dur="120".
		if (this.isPlannedDurationChanged())
		{
			int iPlannedDuration = (int)this.plannedDuration.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			updateSpec.append("Dur=\"");
			updateSpec.append(iPlannedDuration).append(BACKSLASH_SPACE);
		}

		if (this.isPlannedWorkChanged())
		{
			int iPlannedWork = (int)this.plannedWork.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			updateSpec.append("Work=\"");
			updateSpec.append(iPlannedWork).append(BACKSLASH_SPACE);
		}

		if (this.isActualDurationChanged())
		{
			int iActualDuration = (int)this.actualDuration.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			updateSpec.append("ActDur=\"");
			updateSpec.append(iActualDuration).append(BACKSLASH_SPACE);
		}

		if (this.isActualWorkChanged())
		{
			int iActualWork = (int)this.actualWork.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			updateSpec.append("ActWork=\"");
			updateSpec.append(iActualWork).append(BACKSLASH_SPACE);
		}

		if (this.isRemainingDurationChanged())
		{
			int iRemainingDuration = (int)this.remainingDuration.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			updateSpec.append("RemDur=\"");
			updateSpec.append(iRemainingDuration).append(BACKSLASH_SPACE);
		}

		if (this.isRemainingWorkChanged())
		{
			int iRemainingWork = (int)this.remainingWork.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			updateSpec.append("RemWork=\"");
			updateSpec.append(iRemainingWork).append(BACKSLASH_SPACE);
		}

		// Dates use the dedicated task-update format rather than the medium format used in the
		// readable text.
		if (this.isPlannedStartChanged())
		{
			String s = com.brabeza.spv.prf.DateTimeFormats.formatDateForTaskUpdate(this.plannedStart);
			updateSpec.append("Start=\"").append(s).append(BACKSLASH_SPACE);
		}

		if (this.isPlannedFinishChanged())
		{
			String s = com.brabeza.spv.prf.DateTimeFormats.formatDateForTaskUpdate(this.plannedFinish);
			updateSpec.append("Finish=\"").append(s).append(BACKSLASH_SPACE);
		}

		if (this.isActualStartChanged())
		{
			String s = com.brabeza.spv.prf.DateTimeFormats.formatDateForTaskUpdate(this.actualStart);
			updateSpec.append("ActStart=\"").append(s).append(BACKSLASH_SPACE);
		}

		if (this.isActualFinishChanged())
		{
			String s = com.brabeza.spv.prf.DateTimeFormats.formatDateForTaskUpdate(this.actualFinish);
			updateSpec.append("ActFinish=\"").append(s).append(BACKSLASH_SPACE);
		}

		if (this.isPercentCompleteChanged())
		{
			updateSpec.append("PctComp=\"").append(this.percentComplete).append(BACKSLASH_SPACE);
		}

		if (this.isPercentWorkCompleteChanged())
		{
			updateSpec.append("PctWorkComp=\"");
			updateSpec.append(this.percentWorkComplete).append(BACKSLASH_SPACE);
		}
		// The trailing separator after the last attribute leaves a space before the closing slash,
		// which is still well-formed XML.
		updateSpec.append("/>");

		return updateSpec.toString();
	}




	/** Escapes a value for use inside a double-quoted attribute */
	private static String escapeAttribute(final Object value)
	{
		// A null value becomes the text null through String.valueOf rather than raising an
		// exception.
		String s = String.valueOf(value);
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again; e.g. A&"B" becomes A&amp;&quot;B&quot;.
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
