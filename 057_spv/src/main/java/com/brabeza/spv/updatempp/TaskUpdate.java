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

/**
 * The TaskUpdate contains all fields that can be modified for a task; for each of the updateable fields a change flag
 * is provided to indicate whether the field was modified and must be included in the update.
 */
public class TaskUpdate
{
	// Refer to the task being updated
	SteelJTask task = null;
	// Name of the user who performs this task update
	String userName = null;

	// Each task can be updated either by duration or work fields, as chosen by the project setting
	private boolean updateDuration = true;

	/* ******************************************* */
	// The following flags identify the fields for which the data was changed
	private boolean plannedStartChanged = false;
	/**
	 * Flags only ever go from false to true, and nothing here clears them. An instance therefore
	 * accumulates every change made through it. Reusing it for another update would report the
	 * earlier changes again.
	 */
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

	/* ******************************************* */

	// Fields that can be updated
	private Date plannedStart = null;
	private Date plannedFinish = null;
	private Date actualStart = null;
	private Date actualFinish = null;

	private SteelJDuration plannedDuration = null;
	private SteelJDuration plannedWork = null;
	private SteelJDuration remainingDuration = null;
	private SteelJDuration remainingWork = null;
	private SteelJDuration actualDuration = null;
	private SteelJDuration actualWork = null;

	/**
	 * -1 is only the initial value. The percentages are read only when their change flag is set.
	 */
	private int percentComplete = -1;
	private int percentWorkComplete = -1;

	// Any additional notes from the user
	private String comments = null;

	// This is the email address to which the update is to be sent
	private String emailTo = null;

	/**
	 * Constructor
	 */
	public TaskUpdate()
	{
		// The project's update mode is read once, here. If the project setting changes later, this
		// instance keeps routing values to the fields chosen at construction.
		updateDuration = SPVFrame.getSteeljFile().getProjectUpdateDuration();
	}

	/**
	 * Display name for the update
	 */
	@Override
	public String toString()
	{
		SteelJTask task = getTask();
		if (task != null)
		{
			// This is the same task field that update() prints as the task id and getPayload()
			// writes as TaskId.
			return SPVFrame.getSteeljFile().getProjectName() + ":" + task
					.get(181);
		}
		else
		{
			return "" ;
		}
	}

	/**
	 * @return the task
	 */
	public SteelJTask getTask()
	{
		return task;
	}

	/**
	 * @param task the task to set
	 */
	public void setTask(final SteelJTask task)
	{
		this.task = task;
	}

	/**
	 * @return the userName
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(final String userName)
	{
		this.userName = userName;
	}

	/**
	 * @return the plannedStartChanged
	 */
	public boolean isPlannedStartChanged()
	{
		return plannedStartChanged;
	}

	/**
	 * @return the plannedFinishChanged
	 */
	public boolean isPlannedFinishChanged()
	{
		return plannedFinishChanged;
	}

	/**
	 * @return the actualStartChanged
	 */
	public boolean isActualStartChanged()
	{
		return actualStartChanged;
	}

	/**
	 * @return the actualFinishChanged
	 */
	public boolean isActualFinishChanged()
	{
		return actualFinishChanged;
	}

	/**
	 * @return the plannedDurationChanged
	 */
	public boolean isPlannedDurationChanged()
	{
		return plannedDurationChanged;
	}

	/**
	 * @return the plannedWorkChanged
	 */
	public boolean isPlannedWorkChanged()
	{
		return plannedWorkChanged;
	}

	/**
	 * @return the remainingDurationChanged
	 */
	public boolean isRemainingDurationChanged()
	{
		return remainingDurationChanged;
	}

	/**
	 * @return the actualDurationChanged
	 */
	public boolean isActualDurationChanged()
	{
		return actualDurationChanged;
	}

	/**
	 * @return the percentCompleteChanged
	 */
	public boolean isPercentCompleteChanged()
	{
		return percentCompleteChanged;
	}

	/**
	 * @return the percentWorkCompleteChanged
	 */
	public boolean isPercentWorkCompleteChanged()
	{
		return percentWorkCompleteChanged;
	}

	/**
	 * @return the remainingWorkChanged
	 */
	public boolean isRemainingWorkChanged()
	{
		return remainingWorkChanged;
	}

	/**
	 * @return the actualWorkChanged
	 */
	public boolean isActualWorkChanged()
	{
		return actualWorkChanged;
	}

	/**
	 * @return the commentsAdded
	 */
	public boolean isCommentsAdded()
	{
		return commentsAdded;
	}

	// These set methods both set the field value and set change flag
	public void setPlannedStart(final Date plannedStart)
	{
		this.plannedStart = plannedStart;
		plannedStartChanged = true;
	}

	public void setPlannedFinish(final Date plannedFinish)
	{
		this.plannedFinish = plannedFinish;
		plannedFinishChanged = true;
	}

	public void setActualStart(final Date actualStart)
	{
		this.actualStart = actualStart;
		actualStartChanged = true;
	}

	public void setActualFinish(final Date actualFinish)
	{
		this.actualFinish = actualFinish;
		actualFinishChanged = true;
	}

	/** This method handles the choice between setting value for PLANNED DURATION or for PLANNED WORK */
	public void setPlannedDurationWork(final SteelJDuration d)
	{
		// Only one of each duration/work pair is ever set, depending on updateDuration. The other
		// flag stays false, so the email and payload carry either the duration lines or the work
		// lines, never both.
		if (updateDuration)
		{
			setPlannedDuration(d);
		}
		else
		{
			setPlannedWork(d);
		}
	}

	private void setPlannedDuration(final SteelJDuration plannedDuration)
	{
		this.plannedDuration = plannedDuration;
		plannedDurationChanged = true;
	}

	private void setPlannedWork(final SteelJDuration plannedWork)
	{
		this.plannedWork = plannedWork;
		plannedWorkChanged = true;
	}

	/** This method handles the choice between setting value for REMAINING DURATION or for REMAINING WORK */
	public void setRemainingDurationWork(final SteelJDuration d)
	{
		if (updateDuration)
		{
			setRemainingDuration(d);
		}
		else
		{
			setRemainingWork(d);
		}
	}

	private void setRemainingWork(final SteelJDuration remainingWork)
	{
		this.remainingWork = remainingWork;
		remainingWorkChanged = true;
	}

	private void setRemainingDuration(final SteelJDuration remainingDuration)
	{
		this.remainingDuration = remainingDuration;
		remainingDurationChanged = true;
	}

	/** This method handles the choice between setting value for ACTUAL DURATION or for ACTUAL WORK */
	public void setActualDurationWork(final SteelJDuration d)
	{
		if (updateDuration)
		{
			setActualDuration(d);
		}
		else
		{
			setActualWork(d);
		}
	}

	private void setActualDuration(final SteelJDuration actualDuration)
	{
		this.actualDuration = actualDuration;
		actualDurationChanged = true;
	}

	private void setActualWork(final SteelJDuration d)
	{
		actualWork = d;
		actualWorkChanged = true;
	}

	/** This method handles the choice between setting value for PERCENT COMPLETE or for PERCENT WORK COMPLETE */
	public void setPercentage(final int p)
	{
		if (updateDuration)
		{
			setPercentComplete(p);
		}
		else
		{
			setPercentWorkComplete(p);
		}
	}

	private void setPercentComplete(final int percentComplete)
	{
		this.percentComplete = percentComplete;
		percentCompleteChanged = true;
	}

	private void setPercentWorkComplete(final int percentWorkComplete)
	{
		this.percentWorkComplete = percentWorkComplete;
		percentWorkCompleteChanged = true;
	}

	public void setComments(final String c)
	{
		// An empty string is ignored, leaving commentsAdded and any earlier comment unchanged. A
		// later non-empty call replaces the earlier comment. A null argument throws
		// NullPointerException.
		if (c.length() > 0)
		{
			comments = c;
			commentsAdded = true;
		}
	}

	/**
	 * Validates whether the task can be updated
	 */
	public ArrayList<String> validate(final SteelJTask task)
	{
		ArrayList<String> list = new ArrayList();

		Date startDate = (Date) task.get(2);
		// The same message text serves both planned checks below. Their conditions differ on
		// plannedStartChanged, so at most one of them can add it.
		String d = SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_FINISH") + " ";
		d += SPVStrings.getString("UPDATE_TASK_MUST_COME_AFTER") + " ";
		d += SPVStrings.getString("UPDATE_TASK_START_DATE");
		// When only the planned finish changed, it is checked against the start stored in the
		// task. When both changed, it is checked against the new planned start instead.
		if (plannedFinishChanged && !plannedStartChanged)
		{
			if (plannedFinish.before(startDate))
			{
				list.add(d);
			}
		}

		if (plannedStartChanged && plannedFinishChanged)
		{
			if (plannedFinish.before(plannedStart))
			{
				list.add(d);
			}
		}

		// startDate and finishDate are reassigned to the task's stored fields for the actual-date
		// checks. A null stored date skips the matching one-sided check.
		startDate = (Date) task.get(17);
		Date finishDate = (Date) task.get(14);

		// when actual start has changed
		if (actualStartChanged && !actualFinishChanged)
		{
			if (finishDate != null)
			{
				if (actualStart.after(finishDate))
				{
					d = SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_START") + " ";
					d += SPVStrings.getString("UPDATE_TASK_CANNOT_BE_LATER") + " ";
					d += SPVStrings.getString("UPDATE_TASK_FINISH_DATE");
					list.add(d);
				}
			}
		}

		// when actual finish has changed
		if (actualFinishChanged && !actualStartChanged)
		{
			if (startDate != null)
			{
				if (actualFinish.before(startDate))
				{
					d = SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_FINISH") + " ";
					d += SPVStrings.getString("UPDATE_TASK_MUST_COME_AFTER") + " ";
					d += SPVStrings.getString("UPDATE_TASK_START_DATE");
					list.add(d);
				}
			}
		}

		// when both finish and start were changed
		if (actualStartChanged && actualFinishChanged)
		{
			if (actualFinish.before(actualStart))
			{
				d = SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_FINISH") + " ";
				d += SPVStrings.getString("UPDATE_TASK_MUST_COME_AFTER") + " ";
				d += SPVStrings.getString("UPDATE_TASK_START_DATE");
				list.add(d);
			}
		}

		// An empty list means the update passed validation.
		return list;
	}

	/**
	 * Validates the update of the provided task and sends it by email
	 */
	public ArrayList<String> update(final SteelJTask task)
	{
		// This list collects all error messages present on update; the update is successful if the list remains empty
		ArrayList<String> list = validate(task);

		// Assign current task, otherwise the update will fail
		setTask(task);

		// This is the SMTP host from which the email will be sent; it may be different from the host from which it is received
		String smtpHost = Preferences.emailSMTPServer().getValue();
		// An SMTP host is required; without one, the validation errors are returned together with
		// the missing-host message, and nothing else is checked.
		int smtpPort = Preferences.emailSMTPPort().getValue();
		if (smtpHost == null || smtpHost.length() == 0)
		{
			list.add(SPVStrings.getString("UPDATE_TASK_NO_SMTP"));
			return list;
		}

		// Build message to be sent to project manager with update to the task

		// Get the system properties
		Properties props = System.getProperties();

		// Setup properties for mail server
		props.put("mail.smtp.host", smtpHost);
		// props is the JVM-wide system Properties object. These entries stay set after this method
		// returns and are visible to other code in the process.
		props.put("mail.smtp.port", smtpPort);
		// Request STARTTLS
		props.put("mail.smtp.starttls.enable","true");


		// Get the default Session object.
		Session session = Session.getDefaultInstance(props, null);

		// This is the message to be sent
		MimeMessage message = new MimeMessage(session);

		// Get email address of the update sender from preferences
		String from = Preferences.emailFromFullName().getValue() + " <" + Preferences.emailFromEmail().getValue() + ">";
		// With an empty full name the string starts with a space. Trimming turns " <address>" into
		// "<address>" before parsing.
		from = from.trim();

		// Set From: header field of the header.
		InternetAddress fromAddress = null;

		// Any exception from parsing or setFrom is caught. The exception text is appended to the
		// message so the user sees the parser's reason.
		try
		{
			// Remove CR/LF characters to avoid injecting fake mail headers
			from = from.replaceAll("\\r\\n|\\r|\\n", "");

			// This is FROM: field value
			fromAddress = new InternetAddress(from);
			message.setFrom(fromAddress);
		}
		catch (Exception x)
		{
			String s = constructIllegalEmailMessage(SPVStrings.getString("UPDATE_TASK_FROM"));
			list.add(s + x);
		}

		// Validation errors and From-address errors are reported together here. Nothing is sent
		// while the list is non-empty.
		if (list.size() > 0)
		{
			return list;
		}

		// This is the email address of the recipient: get it from the Project file
		emailTo = SPVFrame.getSteeljFile().getProjectUpdateEmail();

		// Set TO: header field of the header; it is the email address of the user who should receive the update
		try
		{
			// emailTo has already been stored in the field, so getEmailTo() returns it even when
			// parsing it fails here.
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(emailTo));
		}
		catch (Exception x)
		{
			String s = constructIllegalEmailMessage(SPVStrings.getString("UPDATE_TASK_(TO)"));
			list.add(s + x);
		}

		if (list.size() > 0)
		{
			return list;
		}

		// Set Subject: header field; it is the same for all messages coming from the update; project manager will
		// be able to distinguish them by reading the body and correlating with activity and project ids
		try
		{
			message.setSubject(SPVStrings.getString("UPDATE_TASK_EMAIL_SUBJECT"));
		}
		catch (MessagingException x)
		{
			list.add(SPVStrings.getString("UPDATE_TASK_ILLEGAL_SUBJECT") + " " + x);
		}

		if (list.size() > 0)
		{
			return list;
		}

		// Actual message body

		// Construct the body of the message and send it to the project manager
		String body = "";
		body += SPVStrings.getString("UPDATE_TASK_UPDATE_SENT_FROM") + " ";
		body += from + ":" + "\n" + "\n";

		body += SPVStrings.getString("UPDATE_TASK_PROJECT") + "  " + "  ";
		body += SPVFrame.getSteeljFile().getProjectName() + "\n";

		body += SPVStrings.getString("UPDATE_TASK_TASK_ID") + "  " + "  ";
		body += task.get(181).toString() + "\n";

		body += SPVStrings.getString("UPDATE_TASK_TASK_NAME") + "  ";
		body += task.get(1).toString() + "\n";

		body += SPVStrings.getString("UPDATE_TASK_RESOURCES") + "  ";
		// The resources value is concatenated directly, so a null value appears as "null" in the
		// body.
		body += task.get(6) + "\n" + "\n";

		body += SPVStrings.getString("UPDATE_TASK_UPDATE") + "  " + "\n";

		String changes = "";

		if (isPlannedStartChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_START") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") +
					" " +
					DateTimeFormats.formatMediumDate(plannedStart) + "." + "\n";
		}

		if (isPlannedFinishChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_FINISH") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") +
					" " +
					DateTimeFormats.formatMediumDate(plannedFinish) + "." + "\n";
		}

		if (isActualStartChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_START") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
					DateTimeFormats.formatMediumDate(actualStart) + "." + "\n";
		}

		if (isActualFinishChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_FINISH") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
					DateTimeFormats.formatMediumDate(actualFinish) + "." + "\n";
		}

		if (isPlannedDurationChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_DURATION") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") +
					" " +
					displayLength(plannedDuration) + "." + "\n";
		}

		if (isRemainingDurationChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_REMAINING_DURATION") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") +
					" " +
					displayLength(remainingDuration) + "." + "\n";
		}

		if (isActualDurationChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_DURATION") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") +
					" " +
					displayLength(actualDuration) + "." + "\n";
		}

		if (isPercentCompleteChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_PERCENT_COMPLETE") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " + percentComplete + "." + "\n";
		}

		if (isPlannedWorkChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_PLANNED_WORK") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
					displayLength(plannedWork) + "." + "\n";
		}

		if (isRemainingWorkChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_REMAINING_WORK") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") +
					" " +
					displayLength(remainingWork) + "." + "\n";
		}

		if (isActualWorkChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_CAPITAL_ACTUAL_WORK") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") + " " +
					displayLength(actualWork) + "." + "\n";
		}

		if (isPercentWorkCompleteChanged())
		{
			changes += SPVStrings.getString("UPDATE_TASK_PERCENTAGE_WORK_COMPLETE") + " " + SPVStrings.getString("UPDATE_TASK_WAS_SET_TO") +
					" " +
					percentWorkComplete + "." + "\n";
		}
		// This blank line is always added, even when no field changed.
		changes += "\n";

		if (isCommentsAdded())
		{
			changes += SPVStrings.getString("UPDATE_TASK_ADDITIONAL_COMMENTS") + "\n";
			changes += comments + "\n";
		}

		body += changes;
		// Everything above the separator is for the human reader. The machine-readable UpdateSpec
		// element follows it, and it always comes last in the body.
		body += "\n" + "-----" +
				"\n(For use by Brabeza)" +
				"\n";
		body += getPayload();

		try
		{
			message.setText(body);
		}
		catch (MessagingException x)
		{
			list.add(SPVStrings.getString("UPDATE_TASK_ILLEGAL_MESSAGE_IN_EMAIL") + " " + x);
		}

		if (list.size() > 0)
		{
			return list;
		}

		// Send the message
		if (fromAddress != null)
		{
			// The password is sent in plain form to transport.connect below.
			String password = Preferences.emailFromPassword().getValue();

			// Authenticate only when a password was configured
			if (!Preferences.emailFromPassword().isDefaultValue())
			{
				// Add property to request authorization
				session.getProperties().put("mail.smtp.auth", "true");

				Transport transport;

				try
				{
					transport = session.getTransport("smtp");
				}
				catch (NoSuchProviderException x)
				{
					// The full body is included in each send error so the user still has the text
					// of the unsent update.
					list.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " + x
							.getMessage() +
							"\n" +
							"The following update email was not sent:" + "\n" + body);
					return list;
				}
				try
				{
					// The first login attempt uses the bare address from the From header. If that
					// fails, it retries with the full "Name <address>" string. When both fail,
					// both error messages are reported.
					transport.connect(smtpHost, fromAddress.getAddress(), password);
				}
				catch (MessagingException x)
				{
					try
					{
						transport.connect(smtpHost, from, password);
					}
					catch (MessagingException x1)
					{
						list.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " + x
								.getMessage() +
								"; " + x1.getMessage() + "\n" +
								"The following update email was not sent:" + "\n" + body);
						return list;
					}
				}
				try
				{
					transport.sendMessage(message, message.getAllRecipients());
					// The transport is closed after a successful send, or in the handler below.
					transport.close();
				}
				catch (MessagingException x)
				{
					try
					{
						transport.close();
					}
					catch (MessagingException x2)
					{
					}
					list.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " + x
							.getMessage() +
							"\n" +
							"The following update was not sent:" + "\n" + body);
					return list;
				}
			}
			else
			{
				session.getProperties().remove("mail.smtp.auth");
				try
				{
					// Without a password, Transport.send connects using the session's host and
					// port settings, sends, and closes on its own, with no login.
					Transport.send(message);
				}
				catch (MessagingException x)
				{
					list.add(SPVStrings.getString("UPDATE_TASK_ERROR_SENDING_EMAIL") + " " + x
							.getMessage() +
							"\n" +
							"The following update was not sent:" + "\n" + body);
					return list;
				}
			}
		}

		return list;
	}

	/** Returns format appropriate for textual display of provided duration */
	private String displayLength( final SteelJDuration d)
	{
		if (null == d)
		{
			return "";
		}

		String unitsStr = "";
		switch (d.getUnits().getValue())
		{
			case SteelJTimeUnit.MINUTES_VALUE:
				unitsStr = SPVStrings.getString("UPDATE_TASK_MINUTE(S)");
				break;
			case SteelJTimeUnit.HOURS_VALUE:
				unitsStr = SPVStrings.getString("UPDATE_TASK_HOUR(S)");
				break;
			case SteelJTimeUnit.DAYS_VALUE:
				unitsStr = SPVStrings.getString("UPDATE_TASK_DAY(S)");
				break;
			case SteelJTimeUnit.WEEKS_VALUE:
				unitsStr = SPVStrings.getString("UPDATE_TASK_WEEK(S)");
				break;
			case SteelJTimeUnit.MONTHS_VALUE:
				unitsStr = SPVStrings.getString("UPDATE_TASK_MONTH(S)");
				break;
			default:
				break;
		}
		// The fractional part is dropped, so 2.75 hours shows as "2" with the hours label. Units
		// not listed in the switch print the number followed by an empty label.
		return Integer.toString((int) d.getDuration()) + " " + unitsStr;
	}

	/**
	 * The parameter receives either the From or the To label. The trailing space lets the caller
	 * append the exception text directly.
	 */
	private static String constructIllegalEmailMessage(String from)
	{
		String message = "";
		message += SPVStrings.getString("UPDATE_TASK_ILLEGAL_FULL_NAME") + " ";
		message += from;
		message += " " + SPVStrings.getString("UPDATE_TASK_IN_EMAIL_ADDRESS") + " ";
		return message;
	}

	/**
	 * This is the email address of the recipient: get it from the Project file
	 */
	public String getEmailTo()
	{
		return emailTo;
	}

	/**
	 * Creates easy-to-parse payload intended to augment user-friendly update text with formatted text of interest
	 * for computer
	 */
	private String getPayload()
	{
		// The payload is a single self-closing UpdateSpec element. It has the four identifying
		// attributes followed by one attribute per changed field. The text attribute values are
		// escaped before they are appended.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<UpdateSpec ");

		// This reads the task stored by update() through setTask(), not the task passed to
		// update(). With no task set, task.get throws NullPointerException.
		SteelJTask task = getTask();
		String projectName = SPVFrame.getSteeljFile().getProjectName();
		Integer taskId = (Integer) task.get(181);
		String taskName = (String) task.get(1);

		buffer.append("ProjName=\"").append(escapeAttribute(projectName)).append("\" ");
		buffer.append("TaskId=\"").append(taskId).append("\" ");
		buffer.append("TaskName=\"").append(escapeAttribute(taskName)).append("\" ");
		buffer.append("FileName=\"").append(escapeAttribute(SPVFrame.getSteeljFile().getProjectFilePath())).append("\" ");

		// Add all the updates that were made in format that is comprehensible by computer

		int minutes;
		if (isPlannedDurationChanged())
		{
			// Whatever convertUnits returns is truncated toward zero, so 90.9 minutes is written
			// as 90.
			minutes = (int) plannedDuration.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			buffer.append("Dur=\"");
			buffer.append(minutes).append("\" ");
		}

		if (isPlannedWorkChanged())
		{
			minutes = (int) plannedWork.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			buffer.append("Work=\"");
			buffer.append(minutes).append("\" ");
		}

		if (isActualDurationChanged())
		{
			minutes = (int) actualDuration.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			buffer.append("ActDur=\"");
			buffer.append(minutes).append("\" ");
		}

		if (isActualWorkChanged())
		{
			minutes = (int) actualWork.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			buffer.append("ActWork=\"");
			buffer.append(minutes).append("\" ");
		}

		if (isRemainingDurationChanged())
		{
			minutes = (int) remainingDuration.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			buffer.append("RemDur=\"");
			buffer.append(minutes).append("\" ");
		}

		if (isRemainingWorkChanged())
		{
			minutes = (int) remainingWork.convertUnits(SteelJTimeUnit.MINUTES).getDuration();
			buffer.append("RemWork=\"");
			buffer.append(minutes).append("\" ");
		}

		// One variable holds the planned start and later the actual start. Each value is appended
		// right after it is formatted, so reuse does not mix them up.
		String timeStampStart;
		if (isPlannedStartChanged())
		{
			timeStampStart = DateTimeFormats.formatDateForTaskUpdate(plannedStart);
			buffer.append("Start=\"").append(timeStampStart).append("\" ");
		}

		String timeStampFinish;
		if (isPlannedFinishChanged())
		{
			timeStampFinish = DateTimeFormats.formatDateForTaskUpdate(plannedFinish);
			buffer.append("Finish=\"").append(timeStampFinish).append("\" ");
		}

		if (isActualStartChanged())
		{
			timeStampStart = DateTimeFormats.formatDateForTaskUpdate(actualStart);
			buffer.append("ActStart=\"").append(timeStampStart).append("\" ");
		}

		if (isActualFinishChanged())
		{
			timeStampFinish = DateTimeFormats.formatDateForTaskUpdate(actualFinish);
			buffer.append("ActFinish=\"").append(timeStampFinish).append("\" ");
		}

		if (isPercentCompleteChanged())
		{
			buffer.append("PctComp=\"").append(percentComplete).append("\" ");
		}

		if (isPercentWorkCompleteChanged())
		{
			buffer.append("PctWorkComp=\"");
			buffer.append(percentWorkComplete).append("\" ");
		}

		buffer.append("/>");

		return buffer.toString();
	}

	/** Escapes a value for use inside a double-quoted attribute */
	private static String escapeAttribute(final Object value)
	{
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
