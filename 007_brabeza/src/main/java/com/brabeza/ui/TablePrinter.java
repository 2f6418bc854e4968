/*
 * Prints a displayable source (a JTable, companion Swing components, or both) across a grid of
 * pages, serving as the Printable handed to a java.awt.print PrinterJob. The constructor picks the
 * table, header and body components according to the source's kind, runs an initial layout through
 * paginate, fixes the job's page format and opens a preview window. paginate derives scale
 * factors, page counts and slice geometry from the AppConfig settings and stores them in fields.
 * print calls paginate again for each page, then paints the bands, the page number, the table
 * slice and the component slice. executePrint builds the request attributes and sends the job to
 * the service chosen in the preview's print panel.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

public class TablePrinter
  implements Printable
{
  /**
   * Band heights are static, so every instance shares them. Both paginate and drawBands overwrite
   * them from headerFooterLayout, and print reads topBandHeight to undo the shift that drawBands
   * leaves behind.
   */
  private static int topBandHeight = 0;
  private static int bottomBandHeight = 0;
  private static int middleBandHeight = 0;
  private PrintService printService;
  /**
   * Counts print calls across all instances. The total is only logged when a job runs past its
   * last page.
   */
  static long printCallCount = 0L;
  /**
   * Plain counter exposed through the accessors below; nothing in this class reads it for layout.
   */
  private int depth = 0;
  JTable table = null;

  /**
   * Painted above the body component at the top of a page slice, on every page row when
   * repeatHeader is set and otherwise only on row 0.
   */
  JPanel headerComponent = null;
  JComponent bodyComponent = null;
  private PrinterJob printerJob = null;
  private AppConfig pageSettings = null;
  /**
   * The page grid is pagesDown rows by pagesAcross columns, and totalPages is their product. Pages
   * are numbered down each column first (see the end of paginate).
   */
  private int pagesDown = 1; private int pagesAcross = 1; private int totalPages = 0; private boolean tableWidthLocked = false; private boolean repeatHeader = false;
  /**
   * Printable height and width in points after the orientation swap in paginate, with the
   * page-number margin already taken off the height.
   */
  private double pageHeight = 0.0D;
  private double pageWidth = 0.0D;
  private int pageColumn = 0;
  /**
   * columnBreakIndex is the page column where the scaled table ends and the body component begins.
   * The table is painted on columns up to it and the component on columns from it onward.
   */
  private int pageRow = 0; private int columnBreakIndex = 0;
  private double scaledTableWidth = 0.0D;
  private double scaledComponentWidth = 0.0D;
  private double scaledRowHeight = 0.0D;
  /**
   * Number of table rows that fit on one page below the scaled header. scaledRowsBlockHeight is
   * this count times the scaled row height.
   */
  private int rowsPerPageBlock = 0;
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  /**
   * Width of the table's last, partial page column. The component is shifted right by this amount
   * so that it starts just after the table on the break page.
   */
  private int columnOffset = 0;
  double tableColumnWidth = 0.0D;
  double tableRowHeight = 0.0D;
  /**
   * Baseline step for band text: font height plus descent, measured on each print call.
   */
  private int fontLineHeight = 0;
  double tableHeaderHeight = 0.0D;
  private XmlSettingsLoader headerFooterLayout = null;
  private double scaledHeaderHeight = 0.0D;
  private double scaledRowsBlockHeight = 0.0D;
  /**
   * Page height left for content once the top, bottom and middle band heights are subtracted.
   */
  double printableBodyHeight = 0.0D;
  double componentWidth = 0.0D;
  double componentHeight = 0.0D;
  boolean hasComponent = false;
  boolean hasTable = false;
  private int sourceType;
  /**
   * True when the computed page width is zero. In that case the layout is a single page whose
   * width is stretched to the content (see paginate and configurePageFormat).
   */
  boolean unsized;
  private boolean hasBandLayout = false;

  private BandPrintSource bandSource = null;
  private PrintRequestAttributeSet printAttributes;
  /**
   * Text table indexed by position for messages, labels, a font name and scale-mode keys; the
   * static initializer fills it once.
   */
  private static final String[] strings;

  // Decodes the XOR-obfuscated string table.
  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", ""
    };
    strings = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int key;
        // The key cycles with period five over character positions, so each character is
        // transformed using its own position modulo five.
        switch (pos % 5) {
        case 0:
          key = 57;
          break;
        case 1:
          key = 34;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 15;
          break;
        default:
          key = 49;
          break;
        }
        chars[pos] = (char)(chars[pos] ^ key);
      }
      strings[index] = new String(chars).intern();
    }
  }

  /**
   * The source's kind decides which of table, headerComponent and bodyComponent are set. A kind
   * not listed logs an error, ends the busy state and returns before any PrinterJob exists, so
   * printerJob stays null.
   */
  public TablePrinter(Displayable source) { MainWindow.beginBusy();
    this.sourceType = source.getKind();
    this.unsized = false;
    switch (this.sourceType) {
    case 9:
      this.hasBandLayout = true;
      this.hasTable = false;
      this.hasComponent = true;
      this.bandSource = ((BandPrintSource)source);
      this.headerComponent = this.bandSource.getHeaderComponent();
      this.bodyComponent = this.bandSource.getBodyComponent();
      break;
    case 1:
      this.hasTable = true;
      this.hasComponent = false;
      this.table = ((TableOnlyPrintSource)source).getTable();
      this.headerComponent = null;
      this.bodyComponent = null;
      break;
    case 2:
      this.hasTable = true;
      this.hasComponent = true;
      UsageSplitView splitView = (UsageSplitView)source;
      this.table = splitView.getMainTable();
      this.headerComponent = splitView.getHeaderView();
      this.bodyComponent = splitView.getComponent();
      break;
    case 3:
      this.hasTable = true;
      this.hasComponent = true;
      MapView mapPanel = (MapView)source;
      this.table = mapPanel.getTable();
      this.headerComponent = mapPanel.getHeaderView();
      this.bodyComponent = mapPanel.getComponent();
      break;
    case 10:
      this.hasTable = false;
      this.hasComponent = true;
      this.bodyComponent = ((ComponentSource)source).getComponent();
      break;
    case 11:
      this.hasTable = false;
      this.hasComponent = true;
      this.table = null;
      this.headerComponent = null;
      this.bodyComponent = ((FontFactory)source).getComponent();
      break;
    case 4:
      this.hasTable = false;
      this.hasComponent = true;
      final ResultsPanel resultsPanel = (ResultsPanel)source;
      this.table = null;
      this.headerComponent = null;
      this.bodyComponent = resultsPanel.getTable();
      break;
    case 0:
      // Kind 0 always prints the table. Its column and row header views are added as header and
      // body only when splitting is enabled; otherwise hasComponent keeps its initial false.
      final ResultTablePanel resultPanel = (ResultTablePanel)source;
      this.hasTable = true;
      this.table = resultPanel.getTable();
      if (resultPanel.isSplitEnabled()) {
        this.hasComponent = true;
        this.headerComponent = resultPanel.getColumnHeaderView();
        this.bodyComponent = resultPanel.getRowHeaderView();
        resultPanel.getRowHeaderView().setPrinting(true);
      }
      break;
    default:
      Logger2.error(strings[18]);
      MainWindow.endBusyState(true);
      return;
    }
    if (this.hasTable) {
      // Clearing the selection keeps selection highlighting out of the painted rows.
      this.table.clearSelection();
    }
    MainWindow.getMenuBuilder().setMenusEnabled(false);
    this.printerJob = PrinterJob.getPrinterJob();
    this.printerJob.setJobName(strings[19] + MainWindow.instance.getDocumentTitle());
    MainWindow.beginBusy();
    this.pageSettings = MainWindow.getSettings();
    // paginate must run before configurePageFormat because it sets unsized, tableColumnWidth and
    // componentWidth, which configurePageFormat reads to widen the paper. headerFooterLayout is
    // still null at this point, so the band heights come from the static values left by any
    // earlier instance.
    paginate(0);
    MainWindow.beginBusy();
    configurePageFormat(this.printerJob.defaultPage());
    this.printerJob.setPrintable(this);

    // If loading fails, the layout is dropped; drawBands then draws nothing and paginate leaves
    // the band heights unchanged.
    this.headerFooterLayout = new XmlSettingsLoader();
    if (!this.headerFooterLayout.load()) {
      this.headerFooterLayout = null;
    }

    showPreview();
  }

  /**
   * Joins title and message with the strings[11] separator, logs the text at warn and info level,
   * and re-enables the menus disabled by the constructor. The print failure paths in executePrint
   * report through here.
   */
  public void showMessage(String title, String message)
  {
    String messageText = title + strings[11] + message;
    Logger2.warn(messageText);
    Logger2.info(messageText);
    MainWindow.getMenuBuilder().setMenusEnabled(true);
  }

  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    throws PrinterException
  {
    // PrintSetupPanel.mode chooses between paired clip geometries below. The first assignment in
    // each pair is the mode 0 path.
    int mode = PrintSetupPanel.mode;
    printCallCount += 1L;
    Graphics2D g2d = (Graphics2D)graphics;
    // newPageIndex is one-based. Preview graphics are not PrinterGraphics, so the page-range
    // settings apply only to real printing.
    int newPageIndex = pageIndex + 1;
    if ((graphics instanceof PrinterGraphics)) {
      ((PrinterGraphics)graphics).getPrinterJob();
      int firstPage = this.pageSettings.getFirstPage();
      int lastPage = this.pageSettings.getLastPage();
      // Offsets job pages into the configured range. With firstPage 3 and lastPage 4, pageIndex 0
      // prints page 3 and pageIndex 1 prints page 4; pageIndex 2 maps to 5 and returns 1, the
      // value of NO_SUCH_PAGE.
      if (firstPage > 0) {
        newPageIndex = pageIndex + firstPage;
        if ((lastPage >= firstPage) && (newPageIndex > lastPage)) {
          return 1;
        }
      }
    }

    this.fontLineHeight = (g2d.getFontMetrics().getHeight() + g2d.getFontMetrics().getDescent());
    // Recomputes the whole layout and sets pageColumn and pageRow for this page before anything is
    // painted.
    paginate(newPageIndex - 1);
    if (newPageIndex > this.totalPages) {
      Logger2.info(strings[1] + printCallCount);
      return Printable.NO_SUCH_PAGE;
    }

    // All drawing below is relative to the margins; the final translate before returning removes
    // this shift.
    g2d.translate(this.pageSettings.getMarginLeft(), this.pageSettings.getMarginTop());
    g2d.setColor(Color.black);
    drawBands(g2d);
    if ((!this.unsized) && (this.pageSettings.isShowHeader())) {
      // The page number sits in the 30-point margin that paginate removed from pageHeight. It is
      // drawn 35 points left of the page centre, at pageHeight + 30 + 10 - 17.
      int labelY = (int)(this.pageHeight + getMargin() + 10.0D);
      g2d.drawString(Messages.getMessage(strings[0]) + 
        newPageIndex, (int)this.pageWidth / 2 - 35, labelY - 17);
    }
    if (this.hasBandLayout) {
      paintComponentPage(newPageIndex - 1, graphics);
    }
    // The table slice is drawn only on page columns up to columnBreakIndex.
    if ((this.pageColumn <= this.columnBreakIndex) && (this.hasTable)) {
      g2d.translate(0.0D, this.scaledHeaderHeight);
      // Moves the origin so that the table point (pageColumn × pageWidth, pageRow × block height)
      // lands just under the header space. With pageWidth 500 on page column 1, table x 500
      // appears at page x 0.
      g2d.translate(-this.pageColumn * this.pageWidth, -this.pageRow * this.scaledRowsBlockHeight);
      int clipX;
      int clipWidth;
      // The last page column clips to the remaining scaled width. With scaledTableWidth 1200 and
      // pageWidth 500, column 2 gets 1200 − 1000 = 200.
      if (this.pageColumn + 1 == this.pagesAcross) {
        clipX = (int)(this.pageColumn * this.pageWidth);
        clipWidth = (int)Math.ceil(this.scaledTableWidth - this.pageColumn * this.pageWidth);
        if (mode != 0)
        {
          clipX = (int)(this.pageColumn * this.pageWidth);
          clipWidth = (int)Math.ceil(this.pageWidth);
        }
      } else {
        clipX = (int)(this.pageColumn * this.pageWidth);
        clipWidth = (int)Math.ceil(this.pageWidth);
      }

      int clipY;
      int clipHeight;
      // The last page row clips to the rows that remain. With 45 rows and 20 rows per block, row 2
      // clips to 5 rows of scaled height.
      if (this.pageRow + 1 == this.pagesDown) {
        clipY = (int)(this.pageRow * this.scaledRowsBlockHeight);
        int rowOffset = this.rowsPerPageBlock * this.pageRow;
        int remainingRows = this.table.getRowCount() - rowOffset;
        clipHeight = (int)Math.ceil(this.scaledRowHeight * remainingRows);
        if (mode != 0)
        {
          clipY = (int)(this.pageRow * this.scaledRowsBlockHeight);
          clipHeight = (int)Math.ceil(this.scaledRowsBlockHeight);
        }
      } else {
        clipY = (int)(this.pageRow * this.scaledRowsBlockHeight);
        clipHeight = (int)Math.ceil(this.scaledRowsBlockHeight);
      }
      g2d.setClip(clipX, clipY, clipWidth, clipHeight);
      // Scaling is applied after the clip, so the clip is in page units while the table paints in
      // its own pixel coordinates. The inverse scale afterwards restores page units for the
      // translates that follow.
      g2d.scale(this.scaleX, this.scaleY);
      paintUnbuffered(this.table, g2d);
      g2d.scale(1.0F / this.scaleX, 1.0F / this.scaleY);

      g2d.translate(this.pageColumn * this.pageWidth, this.pageRow * 
        this.scaledRowsBlockHeight);
      // drawBands left the origin shifted down by topBandHeight. Subtracting it here together with
      // the header height returns the origin to the margin corner, and the next translate places
      // the header directly under the top band.
      g2d.translate(0.0D, -this.scaledHeaderHeight - topBandHeight);
      if ((this.repeatHeader) || (this.pageRow == 0)) {
        g2d.translate(-this.pageColumn * this.pageWidth, topBandHeight);
        g2d.setClip(clipX, 0, clipWidth, (int)Math.ceil(this.scaledHeaderHeight));
        g2d.scale(this.scaleX, this.scaleY);
        paintUnbuffered(this.table.getTableHeader(), g2d);
        g2d.scale(1.0F / this.scaleX, 1.0F / this.scaleY);
        g2d.translate(this.pageColumn * this.pageWidth, -topBandHeight);
      }
    }

    // The component slice runs only for sources with a body component but no band layout. For kind
    // 0 it also requires that the table width is not locked, and it appears only on page columns
    // from the break column onward.
    if ((this.hasComponent) && ((!this.hasBandLayout) && ((this.sourceType != 0) || (!this.tableWidthLocked))) && (this.pageColumn >= this.columnBreakIndex))
    {
      g2d.translate(0.0D, this.scaledHeaderHeight);
      int offsetX = 0;
      int offsetY = 0;
      // Example: with scaledTableWidth 1200 and pageWidth 500, columnBreakIndex is 2 and
      // columnOffset is 200. Page column 2 gives offsetX 200, so the component starts at x 200;
      // page column 3 gives −500 + 200 = −300.
      offsetX -= (int)((this.pageColumn - this.columnBreakIndex) * this.pageWidth);
      offsetX += this.columnOffset;
      if (this.hasTable) {
        // With a table, the component scrolls by table row blocks so that its rows line up with
        // the table rows on the same page. Without a table it scrolls by whole printable body
        // heights.
        offsetY -= (int)(this.pageRow * this.scaledRowsBlockHeight);
        if (mode != 0)
        {
          offsetY -= (int)(this.pageRow * this.printableBodyHeight);
        }
      }
      else {
        offsetY -= (int)(this.pageRow * this.printableBodyHeight);
      }

      int componentClipX;
      int componentClipWidth;
      // On the break column the component starts at translated x 0 and gets only the width the
      // table left free. On later columns clipX = (column − break) × pageWidth − columnOffset,
      // which cancels offsetX and maps back to page x 0.
      if (this.pageColumn == this.columnBreakIndex) {
        componentClipX = 0;
        componentClipWidth = (int)(this.pageWidth - this.columnOffset);
        if (mode != 0)
        {
          componentClipX = (int)((this.pageColumn - this.columnBreakIndex) * this.pageWidth) - 
            this.columnOffset;
          componentClipWidth = (int)Math.ceil(this.pageWidth);
        }
      } else {
        componentClipX = (int)((this.pageColumn - this.columnBreakIndex) * this.pageWidth) - 
          this.columnOffset;
        componentClipWidth = (int)Math.ceil(this.pageWidth);
      }

      int componentClipY;
      int componentClipHeight;
      if (this.pageRow + 1 == this.pagesDown) {
        if (this.hasTable) {
          int rowOffset = this.rowsPerPageBlock * this.pageRow;
          int remainingRows = this.table.getRowCount() - rowOffset;
          componentClipY = (int)(this.pageRow * this.scaledRowsBlockHeight);
          componentClipHeight = (int)Math.ceil(this.scaledRowHeight * remainingRows);
          if (mode != 0)
          {
            componentClipY = (int)(this.pageRow * this.printableBodyHeight);
            componentClipHeight = (int)Math.ceil(this.printableBodyHeight);
          }
        } else {
          // Without a table, the last page row clips to the component height still unprinted after
          // the earlier rows.
          componentClipY = (int)(this.pageRow * this.printableBodyHeight);
          componentClipHeight = (int)(this.componentHeight - this.pageRow * 
            this.printableBodyHeight);
          if (mode != 0)
          {
            componentClipY = (int)(this.pageRow * this.printableBodyHeight);
            componentClipHeight = (int)Math.ceil(this.printableBodyHeight);
          }
        }
      }
      else if (this.hasTable) {
        componentClipY = (int)(this.pageRow * this.scaledRowsBlockHeight);
        componentClipHeight = (int)Math.ceil(this.scaledRowsBlockHeight);
        if (mode != 0)
        {
          componentClipY = (int)(this.pageRow * this.printableBodyHeight);
          componentClipHeight = (int)Math.ceil(this.printableBodyHeight);
        }
      } else {
        componentClipY = (int)(this.pageRow * this.printableBodyHeight);
        componentClipHeight = (int)Math.ceil(this.printableBodyHeight);
      }
      g2d.translate(offsetX, offsetY);
      g2d.setClip(componentClipX, componentClipY, componentClipWidth, componentClipHeight);
      g2d.scale(this.scaleX, this.scaleY);
      if (this.hasComponent) {
        paintUnbuffered(this.bodyComponent, g2d);
      }
      g2d.scale(1.0F / this.scaleX, 1.0F / this.scaleY);

      g2d.translate(-offsetX, -offsetY);
      g2d.translate(0.0D, -this.scaledHeaderHeight);
      // The header component is painted with the same horizontal offset and clip as the body, so
      // its columns stay aligned with the body.
      if ((this.headerComponent != null) && ((this.repeatHeader) || (this.pageRow == 0))) {
        g2d.translate(offsetX, 0);
        g2d.setClip(componentClipX, 0, componentClipWidth, (int)Math.ceil(this.scaledHeaderHeight));
        g2d.scale(this.scaleX, this.scaleY);
        paintUnbuffered(this.headerComponent, g2d);
        g2d.scale(1.0F / this.scaleX, 1.0F / this.scaleY);
        g2d.translate(-offsetX, 0);
      }
    }

    g2d.translate(-1.0D * this.pageSettings.getMarginLeft(), -1.0D * this.pageSettings.getMarginTop());

    return Printable.PAGE_EXISTS;
  }

  /**
   * Band-layout sources show one horizontal slice of the body component per page, selected by
   * pageIndex alone. The first page reserves a 250-point left strip, where paintTitleBox draws at
   * y 250 to 320.
   */
  private void paintComponentPage(int pageIndex, Graphics graphics)
  {
    int mode = PrintSetupPanel.mode;
    Graphics2D g2d = (Graphics2D)graphics;
    if (pageIndex == 0) paintTitleBox(graphics);
    int columnInset = 250;
    g2d.translate(0.0D, this.scaledHeaderHeight);
    int offsetX = 0;
    int offsetY = 0;
    int clipX = 0;
    int clipY = 0;
    int clipWidth = (int)this.pageWidth;
    int clipHeight = (int)this.componentHeight;
    // With pageWidth 500, page 0 shifts the body right by 250 and clips from translated x −250
    // (page x 0), showing scaled body x 0 to 250. Page 1 uses offset −250 and clip x 250, so it
    // continues from body x 250.
    if (pageIndex == 0) {
      offsetX -= (int)(pageIndex * this.pageWidth) - columnInset;
      clipX = (int)(pageIndex * this.pageWidth) - columnInset;
      if (mode != 0)
      {
        offsetX -= (int)(pageIndex * this.pageWidth);
        offsetX += columnInset;
        clipX = (int)(pageIndex * this.pageWidth) - columnInset;
      }
    } else {
      offsetX -= (int)(pageIndex * this.pageWidth);
      offsetX += columnInset;
      clipX = (int)(pageIndex * this.pageWidth) - columnInset;
    }

    g2d.translate(offsetX, offsetY);
    g2d.setClip(clipX, clipY, clipWidth, clipHeight);
    g2d.scale(this.scaleX, this.scaleY);
    if (this.hasComponent) {
      paintUnbuffered(this.bodyComponent, g2d);
    }
    g2d.scale(1.0F / this.scaleX, 1.0F / this.scaleY);

    g2d.translate(-offsetX, -offsetY);
    g2d.translate(0.0D, -this.scaledHeaderHeight);
    if ((this.headerComponent != null) && ((this.repeatHeader) || (this.pageRow == 0))) {
      g2d.translate(offsetX, 0);
      g2d.setClip(clipX, 0, clipWidth, (int)Math.ceil(this.scaledHeaderHeight));
      g2d.scale(this.scaleX, this.scaleY);
      paintUnbuffered(this.headerComponent, g2d);
      g2d.scale(1.0F / this.scaleX, 1.0F / this.scaleY);
      g2d.translate(-offsetX, 0);
    }
  }

  /**
   * Draws the title inside a 170×70 raised box at (10, 250), followed by the legend. A highlighted
   * title is drawn red, bold and 12 points. The title is cut to 25 characters, then to 170 points
   * of width.
   */
  private void paintTitleBox(Graphics graphics)
  {
    int mode = PrintSetupPanel.mode;
    int boxX = 10;
    int boxY = boxX * 25;
    String title = this.bandSource.getTitleInfo().getTitle();
    if (this.bandSource.getTitleInfo().isHighlighted()) {
      graphics.setColor(Color.RED);
      graphics.setFont(new Font(graphics.getFont().getFontName(), Font.BOLD, 12));
      if (mode != 0)
        graphics.setColor(Color.BLACK);
    } else {
      graphics.setColor(Color.BLACK);
    }
    if (title.length() > 25) {
      title = title.substring(0, 25);
    }
    graphics.drawString(truncateToWidth(graphics, title, 170, graphics.getFont()), 
      2 * boxX, boxY + 20);
    graphics.setColor(Color.BLACK);
    paintLegend(graphics, boxX * 2, boxY, boxX * 2);
    graphics.setColor(Color.black);
    graphics.draw3DRect(boxX, boxY, 170, 70, true);
  }

  /**
   * Draws two legend lines, each with a 15-point-high swatch 80 points to the right: pink with a
   * red border and light blue with a blue border. The fontSize argument is used as the swatch
   * width, and the only caller passes 20.
   */
  private void paintLegend(Graphics graphics, int originX, int originY, int fontSize)
  {
    Font legendFont = new Font(strings[4], Font.PLAIN, 12);
    graphics.setFont(legendFont);
    graphics.drawString(strings[2], originX, originY + 40);
    graphics.drawString(strings[3], originX, originY + 60);
    graphics.setColor(new Color(255, 200, 200));
    graphics.fillRect(originX + 80, originY + 30, fontSize, 15);
    graphics.setColor(Color.RED);
    graphics.drawRect(originX + 80, originY + 30, fontSize, 15);
    graphics.setColor(new Color(200, 200, 255));
    graphics.fillRect(originX + 80, originY + 50, fontSize, 15);
    graphics.setColor(Color.BLUE);
    graphics.drawRect(originX + 80, originY + 50, fontSize, 15);
  }

  /**
   * If the whole string fits in maxWidth, it is returned unchanged. Otherwise prefix lengths are
   * measured from the full length downward until one is narrower than maxWidth, and that prefix
   * minus one more character is returned. If the first 20 characters fit, 19 are kept.
   */
  private String truncateToWidth(Graphics graphics, String original, int maxWidth, Font font) {
    int mode = PrintSetupPanel.mode;
    String truncated = original;
    int strWidth = (int)graphics.getFontMetrics(font).getStringBounds(original, graphics).getWidth();
    if (strWidth <= maxWidth) {
      return original;
    }
    int originalLength = original.length();
    while (originalLength >= 0) {
      strWidth = (int)graphics.getFontMetrics(font).getStringBounds(original, 0, originalLength, graphics).getWidth();
      if (strWidth < maxWidth) {
        truncated = original.substring(0, originalLength - 1);
        originalLength = -1;
      }
      originalLength--;
      // When mode is nonzero, only the full length is measured before the loop ends, and the
      // original string is returned.
      if (mode != 0) break;
    }
    return truncated;
  }

  public void setPrintService(PrintService printService) {
    this.printService = printService;
  }

  /**
   * Creates the preview window once and keeps it in MainWindow.sessionInfo. In mode 0, a newly
   * created window is opened at once. A reused window is retargeted to this printer, reset to step
   * 0, initialized and refreshed before opening.
   */
  private void showPreview() {
    MainWindow.beginBusy();
    if (MainWindow.sessionInfo == null) {
      MainWindow.sessionInfo = new NavController(Messages.getMessage(strings[5]), this);
      MainWindow.sessionInfo.addWindowListener(new PreviewWindowCloser(this));
      if (PrintSetupPanel.mode == 0) {
        MainWindow.endBusyState(true);
        MainWindow.sessionInfo.open();
        return;
      }
    }
    MainWindow.sessionInfo.setPrinter(this);
    MainWindow.sessionInfo.setStep(0);
    MainWindow.sessionInfo.initialize();
    MainWindow.sessionInfo.refreshView();
    MainWindow.endBusyState(true);
    MainWindow.sessionInfo.open();
  }

  public int getDepth()
  {
    return this.depth;
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public void incrementDepth() {
    this.depth += 1;
  }

  public void decrementDepth() {
    this.depth -= 1;
  }

  public int getTotalPages() {
    return this.totalPages;
  }

  public int getPagesDown() {
    return this.pagesDown;
  }

  public int getPagesAcross() {
    return this.pagesAcross;
  }

  // Height reserved below the body for the page number line.
  public static int getMargin() {
    return 30;
  }

  /**
   * Converts the settings from points to inches (divide by 72): 612 × 792 becomes 8.5 × 11.
   * MediaSize.findMedia maps that to the nearest standard media name. The printable width comes
   * from getImageHeight and the height from getImageWidth, matching the portrait branch of
   * paginate.
   */
  public void executePrint()
  {
    int mode = PrintSetupPanel.mode;
    this.printAttributes = new HashPrintRequestAttributeSet();
    float paperWidthInches = (float)this.pageSettings.getPaperWidth() / 72.0F;
    float paperHeightInches = (float)this.pageSettings.getPaperHeight() / 72.0F;
    float marginXInches = (float)this.pageSettings.getMarginLeft() / 72.0F;
    float marginYInches = (float)this.pageSettings.getMarginTop() / 72.0F;
    float printableWidthInches = (float)this.pageSettings.getImageHeight() / 72.0F;
    float printableHeightInches = (float)this.pageSettings.getImageWidth() / 72.0F;
    this.pageSettings.getFirstPage();
    this.pageSettings.getLastPage();
    int copies = this.pageSettings.getCopies();
    boolean collateCopies = this.pageSettings.isCollate();
    MediaSizeName paperFormat = MediaSize.findMedia(paperWidthInches, paperHeightInches, Size2DSyntax.INCH);
    MediaPrintableArea printableArea = new MediaPrintableArea(marginXInches, marginYInches, printableWidthInches, printableHeightInches, MediaPrintableArea.INCH);
    // Orientation 1 is portrait; any other value requests landscape.
    OrientationRequested orientation = this.pageSettings.getOrientation() == 1 ? OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE;
    try {
      this.printAttributes.add(paperFormat);
      this.printAttributes.add(orientation);
      this.printAttributes.add(printableArea);
      // Copies and collation attributes are added only for more than one copy. An exception while
      // adding attributes is reported and the job still continues to the print step.
      if (copies > 1) {
        this.printAttributes.add(new Copies(copies));
        if (collateCopies) {
          this.printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
          if (mode != 0)
          {
            this.printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
          }
        } else {
          this.printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
        }
      }
    } catch (Exception seve) {
      showMessage(strings[15], seve.getMessage());
    }
    // The service selected in the preview's print panel replaces any service given through
    // setPrintService. A null service skips printing and reports a message.
    this.printService = MainWindow.sessionInfo.getPrintPanel().getService();
    try {
      if (this.printService != null) {
        this.printerJob.setPrintService(this.printService);
        // PrinterJob.print calls back into print once per page until it returns NO_SUCH_PAGE.
        this.printerJob.print(this.printAttributes);
        if (mode == 0)
          return;
      }
      showMessage(strings[12], strings[16]);
    } catch (PrinterIOException pioe) {
      String title = Messages.getMessage(strings[17]);
      showMessage(title, pioe.getMessage());
    } catch (PrinterAbortException pae) {
      String title = Messages.getMessage(strings[14]);
      showMessage(title, pae.getMessage());
    } catch (PrinterException pe) {
      showMessage(strings[13], pe.getMessage());
    }
  }

  /**
   * Recomputes the whole layout for the given zero-based page index. Scaling is reset to 1 and the
   * settings are re-read on each call.
   */
  public void paginate(int pageIndex)
  {
    int mode = PrintSetupPanel.mode;
    this.scaleY = (this.scaleX = 1.0F);
    boolean scaleEnabled = false;
    float scalePercent = 0.0F;
    boolean perColumnScale = false;
    boolean perRowScale = false;
    int columnsPerPage = 0;
    int rowsPerPage = 0;
    this.tableWidthLocked = false;
    this.repeatHeader = false;
    // If reading the settings throws, the exception is logged and the flags read after that point
    // keep their defaults (false or 0), so layout runs unscaled.
    try {
      // The scale mode is compared with three table entries. One applies a fixed percentage, one
      // fits the width to columnsPerPage pages, and one fits the height to rowsPerPage pages.
      scaleEnabled = this.pageSettings.getScaleMode().equals(Messages.getMessage(strings[7]));
      scalePercent = this.pageSettings.getScalePercent() / 100.0F;
      perColumnScale = this.pageSettings.getScaleMode().equals(strings[9]);
      columnsPerPage = this.pageSettings.getMaxColumns();
      perRowScale = this.pageSettings.getScaleMode().equals(strings[6]);
      rowsPerPage = this.pageSettings.getMaxRows();
      this.tableWidthLocked = this.pageSettings.isTableWidthLocked();
      this.repeatHeader = this.pageSettings.getMarginMode().equals(Messages.getMessage(strings[8]));
    }
    catch (Exception sve) {
      Logger2.debug(Messages.getMessage(strings[10]) + sve.toString());
    }

    int orientation = this.pageSettings.getOrientation();
    // Orientation 1 uses the imageable size with width and height swapped. Orientation 0 derives
    // the size from the margins: paper 612×792 with imageHeight 540 and imageWidth 720 gives
    // marginX 72, pageWidth 792 − 72 = 720 and pageHeight 612 − 72 = 540. Other values keep the
    // previous page size, which starts at zero.
    if (orientation == 1) {
      this.pageHeight = this.pageSettings.getImageWidth();
      this.pageWidth = this.pageSettings.getImageHeight();
    } else if (orientation == 0) {
      double marginX = this.pageSettings.getPaperWidth() - this.pageSettings.getImageHeight();
      this.pageWidth = (this.pageSettings.getPaperHeight() - marginX);
      double marginY = this.pageSettings.getPaperHeight() - this.pageSettings.getImageWidth();
      this.pageHeight = (this.pageSettings.getPaperWidth() - marginY);
    }

    if (this.pageSettings.isShowHeader()) {
      this.pageHeight -= getMargin();
    }
    this.unsized = (this.pageWidth == 0.0D);
    if (null != this.headerFooterLayout) {
      topBandHeight = (this.headerFooterLayout.isLoadedGroups() ? this.headerFooterLayout.getShortTimeout() : 0);
      bottomBandHeight = (this.headerFooterLayout.isLoadedEntries() ? this.headerFooterLayout.getLongTimeout() : 0);
      middleBandHeight = (this.headerFooterLayout.isLoadFailed() ? this.headerFooterLayout.getDefaultDelay() : 0);
    }
    // Example: pageHeight 510 with top band 40, bottom band 30 and no middle band leaves a body
    // height of 440.
    this.printableBodyHeight = (this.pageHeight - topBandHeight - bottomBandHeight - middleBandHeight);

    double bodyHeight = 0.0D;
    if (this.hasTable) {
      this.tableColumnWidth = this.table.getColumnModel().getTotalColumnWidth();
      this.tableRowHeight = this.table.getRowHeight();
      this.tableHeaderHeight = this.table.getTableHeader().getHeight();
      // Unscaled height of the whole table: the header plus rows × row height.
      bodyHeight = this.tableHeaderHeight + this.table.getRowCount() * this.tableRowHeight;
    } else {
      this.tableColumnWidth = 0.0D;
      this.tableRowHeight = 0.0D;
      this.tableHeaderHeight = 0.0D;
      bodyHeight = 0.0D;
    }
    this.componentWidth = 0.0D;
    this.componentHeight = 0.0D;
    if (this.hasComponent) {
      if (this.bodyComponent != null) {
        this.componentWidth = this.bodyComponent.getWidth();
        this.componentHeight = this.bodyComponent.getHeight();
        if (this.hasBandLayout) {
          this.tableHeaderHeight = this.headerComponent.getHeight();
        }
      }
      // A locked table width drops the component from the horizontal layout, so pagesAcross counts
      // only the table.
      if ((this.hasTable) && (this.tableWidthLocked)) {
        this.componentWidth = 0.0D;
      }
    }
    if (!this.unsized) {
      if (scaleEnabled) {
        this.scaleX = scalePercent;
        this.scaleY = this.scaleX;
      }
      if (perColumnScale) {
        // Fit-to-columns: pageWidth 500, two columns and a total content width of 1500 give a
        // scale of 1000/1500 ≈ 0.667. Any result above 1 is capped, so content is never enlarged.
        this.scaleX = (float)(this.pageWidth * columnsPerPage / (this.tableColumnWidth + this.componentWidth));
        this.scaleY = this.scaleX;
        if (this.scaleX > 1.0D) {
          this.scaleX = 1.0F;
          this.scaleY = 1.0F;
        }
      }
      if (perRowScale) {
        if (this.hasTable) {
          // Fit-to-rows uses two steps: a first scale, then one scaled row height is taken off the
          // available height and the scale is recomputed. With body height 440, one page and
          // bodyHeight 880, the first pass gives 0.5; with rows of 20 that removes 10, giving
          // 430/880 ≈ 0.489.
          this.scaleY = (float)(this.printableBodyHeight * rowsPerPage / bodyHeight);
          double cellOffset = this.scaleY * this.tableRowHeight;

          this.scaleY = (float)((this.printableBodyHeight - cellOffset) * rowsPerPage / bodyHeight);
          if (mode != 0)
          {
            this.scaleY = (float)(this.printableBodyHeight * rowsPerPage / this.componentHeight);
          }
        } else {
          this.scaleY = (float)(this.printableBodyHeight * rowsPerPage / this.componentHeight);
        }
        this.scaleX = this.scaleY;
        if (this.scaleY > 1.0D) {
          this.scaleY = 1.0F;
          this.scaleX = 1.0F;
        }
      }
    } else if (bodyHeight > this.pageHeight) {
      this.scaleY = Math.max(0.0F, (float)(this.pageHeight / bodyHeight));
    }
    // Derives the scaled widths and heights and the rows per block from the scales just chosen.
    updateScale();
    if (this.unsized) {
      this.pagesDown = 1;
      this.pagesAcross = 1;
      this.pageWidth = (this.tableColumnWidth + this.componentWidth);
    } else {
      // 45 rows at 20 rows per block gives 3 pages down. There is always at least one.
      if (this.hasTable)
        this.pagesDown = (Math.max(1, (int)Math.ceil((double)this.table.getRowCount() / this.rowsPerPageBlock)));
      else if (this.hasComponent) {
        this.pagesDown = ((int)Math.ceil(this.bodyComponent.getHeight() * this.scaleY / this.printableBodyHeight));
        if (mode != 0)
        {
          this.pagesDown = 1;
        }
      } else {
        this.pagesDown = 1;
      }
      // The page count across covers the scaled table plus the component: 1200 + 300 at pageWidth
      // 500 gives 3.
      this.pagesAcross = ((int)Math.ceil((this.scaledTableWidth + this.scaledComponentWidth) / this.pageWidth));
    }

    if (!this.unsized) {
      // If rounding still yields more pages than requested, the count is clamped and the scale
      // shrunk by 0.1% once, then the derived sizes are recomputed.
      if ((perColumnScale) && (this.pagesAcross > columnsPerPage)) {
        this.pagesAcross = columnsPerPage;
        this.scaleX = (float)(this.scaleX * 0.999D);
        this.scaleY = this.scaleX;
        updateScale();
      }
      if ((perRowScale) && (this.pagesDown > rowsPerPage)) {
        this.pagesDown = rowsPerPage;
        this.scaleY = (float)(this.scaleY * 0.999D);
        this.scaleX = this.scaleY;
        updateScale();
      }

    }

    this.totalPages = (this.pagesDown * this.pagesAcross);
    // The break column is the number of whole pages the scaled table fills, and columnOffset is
    // the remainder: 1200/500 gives break 2 and offset 200.
    this.columnBreakIndex = ((int)this.scaledTableWidth / (int)this.pageWidth);
    this.columnOffset = (int)(this.scaledTableWidth - this.columnBreakIndex * this.pageWidth);
    // Page numbering runs down each column first. With 3 pages down, index 4 is page column 1,
    // page row 1.
    this.pageColumn = (pageIndex / this.pagesDown);
    this.pageRow = (pageIndex % this.pagesDown);
    if (null != this.headerFooterLayout)
      this.headerFooterLayout.appendLog(this.totalPages, pageIndex);
  }

  /**
   * Example: body height 440, scaled header 20 and scaled rows of 20 give floor((440 − 20 −
   * 10)/20) = 20 rows per block and a block height of 400. Without a table, or when mode is
   * nonzero, both values are zero.
   */
  private void updateScale()
  {
    this.scaledTableWidth = (this.scaleX * this.tableColumnWidth);
    this.scaledComponentWidth = (this.scaleX * this.componentWidth);
    this.scaledHeaderHeight = (this.scaleY * this.tableHeaderHeight);
    this.scaledRowHeight = (this.scaleY * this.tableRowHeight);
    if (this.hasTable) {
      this.rowsPerPageBlock = ((int)Math.floor((this.printableBodyHeight - this.scaledHeaderHeight - 10.0D) / this.scaledRowHeight));
      this.scaledRowsBlockHeight = (this.scaledRowHeight * this.rowsPerPageBlock);
      if (PrintSetupPanel.mode == 0) {
        return;
      }
    }
    this.rowsPerPageBlock = 0;
    this.scaledRowsBlockHeight = 0.0D;
  }

  /**
   * Hides the preview window if one exists and re-enables the menus disabled by the constructor.
   */
  public void hidePreview()
  {
    if (null != MainWindow.sessionInfo) {
      MainWindow.sessionInfo.setVisible(false);
    }
    MainWindow.getMenuBuilder().setMenusEnabled(true);
  }

  /**
   * Builds the Paper for the job from the settings. Orientation 0 swaps paper width and height and
   * the two margins. In mode 0 that case stops there; otherwise control falls through to the
   * default assignments.
   */
  public void configurePageFormat(PageFormat pageFormat) {
    int mode = PrintSetupPanel.mode;
    int orientation = this.pageSettings.getOrientation();
    pageFormat.setOrientation(orientation);
    Paper paper = new Paper();
    double paperWidth = 0.0D;
    double paperHeight = 0.0D;
    double marginX = 0.0D;
    double marginY = 0.0D;
    double contentWidth = 0.0D;
    double contentHeight = 0.0D;
    switch (orientation) {
    case 0:
      paperWidth = this.pageSettings.getPaperHeight();
      paperHeight = this.pageSettings.getPaperWidth();
      marginX = this.pageSettings.getMarginTop();
      marginY = this.pageSettings.getMarginLeft();
      contentWidth = this.pageSettings.getImageWidth();
      contentHeight = this.pageSettings.getImageHeight();
      if (mode == 0)
        break;
    default:
      paperWidth = this.pageSettings.getPaperWidth();
      paperHeight = this.pageSettings.getPaperHeight();
      marginX = this.pageSettings.getMarginLeft();
      marginY = this.pageSettings.getMarginTop();
      contentWidth = this.pageSettings.getImageHeight();
      contentHeight = this.pageSettings.getImageWidth();
    }

    // Unsized pages widen the paper to fit the content plus equal side margins. Widths 900 + 100
    // with marginX 36 give paper 1072. This relies on paginate having set those widths first.
    if (this.unsized) {
      contentWidth = this.tableColumnWidth + this.componentWidth;
      paperWidth = contentWidth + marginX + marginX;
    }
    paper.setSize(paperWidth, paperHeight);
    paper.setImageableArea(marginX, marginY, contentWidth, contentHeight);
    pageFormat.setPaper(paper);
  }

  /**
   * Re-reads the band heights and splits the page width into three equal columns. The top band
   * leaves the origin moved down by topBandHeight, and print undoes that shift.
   */
  private void drawBands(Graphics2D g2d)
  {
    if (null == this.headerFooterLayout)
      return;
    topBandHeight = (this.headerFooterLayout.isLoadedGroups() ? this.headerFooterLayout.getShortTimeout() : 0);
    bottomBandHeight = (this.headerFooterLayout.isLoadedEntries() ? this.headerFooterLayout.getLongTimeout() : 0);
    middleBandHeight = (this.headerFooterLayout.isLoadFailed() ? this.headerFooterLayout.getDefaultDelay() : 0);
    int columnWidth = (int)this.pageWidth / 3;

    if (topBandHeight > 0) {
      g2d.drawRect(0, 0, (int)this.pageWidth, topBandHeight - 1);
      drawCell(g2d, this.headerFooterLayout.getPrimaryGroup(), columnWidth, 0);
      g2d.translate(columnWidth, 0);
      drawCell(g2d, this.headerFooterLayout.getSecondaryGroup(), columnWidth, 1);
      g2d.translate(columnWidth, 0);
      drawCell(g2d, this.headerFooterLayout.getLogBuffer(), columnWidth, 2);
      // Returns to the left edge and moves below the top band, so the bottom band's offset and the
      // table placement in print are measured from there.
      g2d.translate(-(columnWidth * 2), topBandHeight);
    }

    // The middle band height shrinks printableBodyHeight but draws nothing.
    if (middleBandHeight > 0) {
    }
    if (bottomBandHeight > 0) {
      // The bottom band starts printableBodyHeight below the current origin, which is already
      // below the top band, so it follows the body area directly.
      double bandOffset = this.printableBodyHeight;
      g2d.translate(0.0D, bandOffset);
      g2d.drawRect(0, 0, (int)this.pageWidth, bottomBandHeight);
      // Each of the three columns takes three labels on baselines 1, 2 and 3 times fontLineHeight,
      // aligned left, centre and right by column index.
      drawLabel(g2d, this.headerFooterLayout.getTargetOne(), 1, columnWidth, 0);
      drawLabel(g2d, this.headerFooterLayout.getTargetTwo(), 2, columnWidth, 0);
      drawLabel(g2d, this.headerFooterLayout.getTargetThree(), 3, columnWidth, 0);
      g2d.translate(columnWidth, 0);
      drawLabel(g2d, this.headerFooterLayout.getTargetFour(), 1, columnWidth, 1);
      drawLabel(g2d, this.headerFooterLayout.getTargetFive(), 2, columnWidth, 1);
      drawLabel(g2d, this.headerFooterLayout.getTargetSix(), 3, columnWidth, 1);
      g2d.translate(columnWidth, 0);
      drawLabel(g2d, this.headerFooterLayout.getTargetSeven(), 1, columnWidth, 2);
      drawLabel(g2d, this.headerFooterLayout.getTargetEight(), 2, columnWidth, 2);
      drawLabel(g2d, this.headerFooterLayout.getTargetNine(), 3, columnWidth, 2);
      g2d.translate(-(columnWidth * 2), -bandOffset);
    }
  }

  /**
   * Type 1 draws aligned text on the first baseline. Type 2 draws the image at (4, 4). In mode 0,
   * an image that fails to load (height under 1) or exceeds 120×24 is replaced by a placeholder
   * text instead. Any other type draws nothing.
   */
  private void drawCell(Graphics2D g2d, CellContent cellContent, int regionWidth, int columnIndex)
  {
    int mode = PrintSetupPanel.mode;
    switch (cellContent.getType())
    {
    case 1:
      int startX = alignedX(g2d.getFontMetrics().stringWidth(cellContent.getText()), regionWidth, columnIndex);
      g2d.drawString(cellContent.getText(), startX, this.fontLineHeight);
      if (mode != 0) {
        break;
      }
      return;
    case 2:
      break;
    default:
      return;
    }
    ImageIcon imageIcon = new ImageIcon(cellContent.getImagePath());
    if (imageIcon.getIconHeight() < 1) {
      g2d.drawString(strings[21], 4, this.fontLineHeight);
      if (mode == 0)
        return;
    }
    if ((imageIcon.getIconHeight() > 24) || (imageIcon.getIconWidth() > 120)) {
      g2d.drawString(strings[20], 4, this.fontLineHeight);
      if (mode == 0) {
        return;
      }
    }
    g2d.drawImage(imageIcon.getImage(), 4, 4, imageIcon.getImageObserver());
  }

  /**
   * Joins a non-empty prefix to the text with the same separator that showMessage uses, then
   * aligns the result within the column and draws it on the given line.
   */
  private void drawLabel(Graphics2D g2d, CellLabel cellLabel, int lineNumber, int regionWidth, int columnIndex) {
    String prefix = cellLabel.getPrefix();
    if (prefix.length() > 0) {
      prefix = prefix + strings[11];
    }
    String displayText = prefix + cellLabel.getText();
    int stringWidth = g2d.getFontMetrics().stringWidth(displayText);
    int startX = alignedX(stringWidth, regionWidth, columnIndex);
    g2d.drawString(displayText, startX, this.fontLineHeight * lineNumber);
  }

  /**
   * Alignment 2 is right-aligned with a 4-point inset and 1 is centred. Width 50 in a 200-point
   * region gives x 146 or x 75. Any other alignment, a zero width, or content wider than the
   * region falls back to x 4.
   */
  private int alignedX(int contentWidth, int regionWidth, int alignment) {
    switch (alignment) {
    case 2:
      if ((contentWidth > 0) && (contentWidth <= regionWidth)) {
        return regionWidth - 4 - contentWidth;
      }
      break;
    case 1:
      if ((contentWidth > 0) && (contentWidth <= regionWidth)) {
        return (regionWidth - contentWidth) / 2;
      }
      break;
    default:
      break;
    }
    return 4;
  }

  /**
   * Turns off RepaintManager double buffering so the component paints straight into the given
   * Graphics. The finally block sets the flag back to the component's reported double-buffered
   * value even if paint throws.
   */
  public static void paintUnbuffered(Component component, Graphics2D graphics)
  {
    boolean savedBuffering = component.isDoubleBuffered();
    RepaintManager manager = RepaintManager.currentManager(component);
    manager.setDoubleBufferingEnabled(false);
    try {
      component.paint(graphics);
    } finally {
      manager.setDoubleBufferingEnabled(savedBuffering);
    }
  }
}
