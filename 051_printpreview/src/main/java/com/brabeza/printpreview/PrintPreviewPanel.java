/*
 * Draws one print-preview page, sized from the shared page setup returned by
 * SPVFrame.getPageSetup() plus a 20-pixel margin on every side. paintComponent fills the paper
 * area white, clips and translates to it, and hands the Graphics to the current PrintDocument.
 * setPrintable swaps which document the next repaint draws.
 */
package com.brabeza.printpreview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

public class PrintPreviewPanel extends JPanel
{
	public PrintPreviewPanel(PrintDocument doc)
	{
		printable = doc;
		setOpaque(true);
		setDoubleBuffered(false);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// For example, paper 595 wide and 842 high gives a preferred size of 635 by 882.
		PageSetupDialog pageSetup = SPVFrame.getPageSetup();
				
		int width = (int)pageSetup.getPaperWidth();
		int height = (int)pageSetup.getPaperHeight();

		return new Dimension(width + 40,  height + 40);
	}

	/**
	 * Maximum and minimum both equal the preferred size, so layouts keep the panel at the paper
	 * size plus margin.
	 */
	@Override
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	@Override
	protected synchronized void paintComponent(Graphics graphics)
	{
		Graphics2D g2 = (Graphics2D)graphics;
		super.paintComponent(g2);
		setBackground(Color.LIGHT_GRAY);
		
		PageSetupDialog pageSetup = SPVFrame.getPageSetup();
		double pageWidth = pageSetup.getPaperWidth();
		double pageHeight = pageSetup.getPaperHeight();
		g2.setPaint(Color.WHITE);
		// draw empty paper
		g2.fillRect(20,20, (int)pageWidth, (int)pageHeight);
		
		// set clip region to page bounds
		g2.setClip(20,20, (int)pageWidth, (int)pageHeight);
		// After this shift, the document draws at its own origin inside the clipped paper area. It
		// is undone after printing.
		g2.translate(20,20);
		// paint print document
		int numberOfPages = printable.getPageNumber();
		try
		{
			// The page format is null, and the document's page count is passed as the page index.
			printable.print(g2, null, numberOfPages);
		}
		catch (PrinterException e)
		{
			// Print failures are shown as a warning, so painting still finishes and the
			// translation is restored.
			Dialogs.warn(Messages.get(encodedText) + e.toString());
		}
		g2.translate(-20,-20);
	}
	
	public void setPrintable(PrintDocument printable)
	{
		this.printable = printable;
	}
	
	PrintDocument printable = null;
	private static final String encodedText;

	// XORs each character with a five-entry rotating key
	static
	{
		// The same five-key XOR scheme as elsewhere, run once at class load to fill encodedText.
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		int done;
		if (length <= 1)
		{
			done = 0;
		}
		else
		{
			done = 1;
		}
		while (true)
		{
			if (done == 0)
			{
				char[] target = buffer;
				int position = index;
				while (true)
				{
					char c = target[position];
					int key;
					// For example, index 3 gives key 125, and index 5 wraps back to key 76.
					switch (index % 5)
					{
						case 0:
							key = 76;
							break;
						case 1:
							key = 21;
							break;
						case 2:
							key = 81;
							break;
						case 3:
							key = 125;
							break;
						default:
							key = 32;
							break;
					}
					target[position] = (char) (c ^ key);
					index++;
					if (limit != 0)
					{
						break;
					}
					target = buffer;
					position = limit;
				}
				done = 1;
				continue;
			}
			if (limit <= index)
			{
				String s = new String(buffer).intern();
				encodedText = s;
				break;
			}
			done = 0;
		}
	}
}
