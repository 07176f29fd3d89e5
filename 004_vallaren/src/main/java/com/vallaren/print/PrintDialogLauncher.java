/*
 * Prints a CharSource on a background PrintThread while a modal one-button message dialog stays on
 * screen. The dialog starts disabled. The thread enables it once a print job exists, and when it
 * finishes it hides the dialog through the event queue, which lets print return.
 */
package com.vallaren.print;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import java.awt.Frame;
import java.util.Properties;

public class PrintDialogLauncher
{
	private Frame frame;
	private Properties properties;

	public PrintDialogLauncher(Frame frame)
	{
		this.frame = frame;
		properties = new Properties();
	}

	/**
	 * Blocks the caller until the dialog is hidden, either by the print thread or by the user. The
	 * thread is then stopped, so closing the dialog early ends printing.
	 */
	public void print(CharSource source, String jobName, int fontSize, int indent, double leftMargin, double rightMargin, double topMargin,
			double bottomMargin, boolean colorEnabled, boolean styleEnabled, boolean underlineEnabled)
	{
		String[] buttons = new String[1];
		buttons[0] = unscramble("");
		JOptionPane pane = new JOptionPane(
			new StringBuffer(unscramble("")).append(jobName).append(unscramble("")).toString(), JOptionPane.INFORMATION_MESSAGE,
			JOptionPane.DEFAULT_OPTION, null, buttons);
		JDialog dialog = pane.createDialog(frame, unscramble(""));
		// Stays disabled until PrintThread has obtained a print job.
		dialog.setEnabled(false);
		Thread thread = new PrintThread(bottomMargin, leftMargin, rightMargin, topMargin, dialog, fontSize, jobName, colorEnabled, styleEnabled,
			underlineEnabled, source, indent, this);
		thread.start();
		dialog.show();
		thread.stop();
	}

	/**
	 * Subtracts each character of a cyclic key from the input and adds 127 to any result at or
	 * below zero.
	 */
	private static String unscramble(String value)
	{
		char[] innerChars = value.toCharArray();
		char[] outerChars = "".toCharArray();
		int innerLength = innerChars.length;
		int outerLength = outerChars.length;
		for (int index = 0; index < innerLength; index = index + 1)
		{
			int outerIndex = index % outerLength;
			int arithDiff = innerChars[index] - outerChars[outerIndex];
			if (arithDiff <= 0)
				arithDiff = arithDiff + 127;
			innerChars[index] = (char)arithDiff;
		}
		return new String(innerChars);
	}

	static Frame getFrame(PrintDialogLauncher source)
	{
		return source.frame;
	}

	/**
	 * The same Properties instance is handed to every print job this launcher starts.
	 */
	static Properties getProperties(PrintDialogLauncher source)
	{
		return source.properties;
	}
}
