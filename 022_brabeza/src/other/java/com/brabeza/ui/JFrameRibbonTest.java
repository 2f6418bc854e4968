/*
 * Builds the application's main window and runs its startup sequence: a frame whose content pane
 * holds a ribbon panel, with the ribbon's controls registered in the inherited toggleComponents
 * collection. main applies the look-and-feel, runs the license checks, reads command-line
 * arguments on non-Windows systems, installs UIManager colors, borders and painters, and then
 * constructs the frame. The constructor picks a default font, installs the root pane, builds the
 * layout, registers controls, and then either loads an initial file or schedules a delayed start
 * before showing itself. collectItems later adds controls according to the interfaces the active
 * view implements. The strings2 table is filled by the static initializer when the class loads,
 * before main runs.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import com.brabeza.Options;

/**
 * Names used here but not declared here, such as toggleComponents, currentFilePath, ready,
 * fileLoaded, timer, pendingCount and ribbonEnabled, are inherited from ProjectFrame or its
 * supertypes, so this class and its superclass share that state.
 */
public class JFrameRibbonTest extends ProjectFrame {
	/**
	 * Points at the most recently constructed frame; the static initializer sets it to null and
	 * the constructor assigns it first, so updateOpenSaveButtons fails with a NullPointerException
	 * before any frame exists.
	 */
	public static JFrameRibbonTest instance2;
	/**
	 * Chosen by the constructor; while it is still null, applyFont and applyFontSize do nothing.
	 */
	public static Font defaultFont2;
	static boolean ready2;
	private JPanel splitHolder;

	private JPanel mainPanel;

	private JSplitPane splitPane2;
	/**
	 * Static, so all frames share one ribbon; buildLayout replaces it, and every static method
	 * that reads it needs a constructor to have run first.
	 */
	public static RibbonPanel2 ribbon;

	/**
	 * Adds a control to toggleComponents when the active view lacks the matching capability; each
	 * check is independent, so one view can add several groups. For example, a view of type 7 that
	 * implements neither Refreshable nor RibbonMenuItem adds the print and save items, both
	 * navigation buttons and the whole combo box and label group. The casts to
	 * RibbonPanel_Standard outside the try throw if tabContentPanel has another type.
	 */
	protected static void collectItems(ActiveView av) {
		if(7==av.getType()||9==av.getType()) {
			toggleComponents.add((ribbon.printButton));
			toggleComponents.add((ribbon.homeMenu.saveItem));
		}
		if(!(av instanceof Refreshable)) {
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).navButtonA);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).navButtonB);
		}
		if(!(av instanceof RibbonGroupItem)) {
			toggleComponents.add((ribbon.homeMenu.newItem));
			toggleComponents.add((ribbon.homeMenu.openItem));
			toggleComponents.add((ribbon.homeMenu.closeItem));
		}
		// Any exception in the Copyable branch, for instance a null parent or parent name, is
		// swallowed; the three third-section buttons are then not added, but the RibbonMenuItem
		// check below still runs.
		try {
		if(!(av instanceof Copyable)) {
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonB);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonC);
			 toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonA);
		}else {
			// A Copyable view still adds the three buttons when its parent's name equals the
			// localized message for strings2 entry 7.
			if(av.getParent().getName().equals(Messages.getMessage(strings2[7]))) {
				toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonB);
				toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonC);
				 toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonA);
			}
		}
		}catch(Exception ex) {
			
		}
		if(!(av instanceof RibbonMenuItem)) {
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).sideButtonB);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).sideButtonA);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).typeComboBox);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).relationComboBox);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).levelComboBox);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).fieldComboBox);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).subFieldComboBox);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).autoCheckBox);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).typeLabel);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).relationLabel);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).levelLabel);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).fieldLabel);
			toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).radioPanelA);

		}
	}
	/**
	 * Sets each ribbon button's enabled state from the current feature flags, so calling it again
	 * after the flags change brings the buttons up to date.
	 */
	public static void updateOpenSaveButtons() {
		instance2.ribbon.openButton.setEnabled(FeatureFlags.isOpenEnabled());
		instance2.ribbon.saveButton.setEnabled(FeatureFlags.isSaveEnabled());
		
	}
	/**
	 * Covers the same two controls as the type 7/9 branch of collectItems.
	 */
	public void setPrintSaveEnabled(boolean tf) {
		ribbon.printButton.setEnabled(tf);
		ribbon.homeMenu.saveItem.setEnabled(tf);
		
	}
	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}
  public JFrameRibbonTest() {
	  super();
	  // Local copy of the global mode; the constructor writes an incremented value back to
	  // Messages.mode at each exit where pendingCount is nonzero.
	  int mode=Messages.mode;

    // Assigned before anything else, so instance2 refers to this frame for the rest of
    // construction.
    instance2 = this;
    Options.load();
    // The size starts at 12 and drops to 10 in mode 0 on Windows or when the system flag is 1; it
    // then becomes 11 whenever the message for entry 3 differs from entry 0. For example, Windows
    // in mode 0 gives 10, but 11 if that message differs.
    int fontSize = 12;
    if(Theme.isWindowsOs()&&mode==0){
    fontSize=10;
    }else{
    	if(Theme.getSystemFlag()==1&&mode==0)fontSize=10;
    }
    
    if(!Messages.getMessage(strings2[3]).equals(strings2[0]))fontSize=11;
    
    // The family falls back from entry 4 to entry 1 to entry 2, and only when constructing the
    // previous font throws.
    try {
    defaultFont2 = new Font(strings2[4], Font.PLAIN, fontSize);
    } catch (Exception ex) {
      try {
    	  defaultFont2 = new Font(strings2[1], Font.PLAIN, fontSize);
      } catch (Exception ex2) {
    	  defaultFont2 = new Font(strings2[2], Font.PLAIN, fontSize);
      }
    }
  
  	 // Must precede buildLayout, because setContentPane there places the main panel in the current
  	 // root pane; replacing the root pane afterwards would drop that panel.
  	 setRootPane(new FrameRootPane(this));

  	 // Creates the static ribbon, which every following line dereferences.
  	 buildLayout();
	  // Adds the inherited splitPane as a card of the ribbon.
	  ribbon.addCard(splitPane);
		
	  // These four are the controls whose enabled state setPrintSaveEnabled and
	  // updateOpenSaveButtons change.
	  trackComponent(ribbon.printButton);
	  trackComponent(ribbon.homeMenu.saveItem);
	  trackComponent(ribbon.openButton);
	  trackComponent(ribbon.saveButton);
	  // The initial registration covers the whole standard tab panel, independent of any active
	  // view; collectItems adds per-view subsets later.
	  toggleComponents.add((ribbon.homeMenu.newItem));
	  toggleComponents.add((ribbon.homeMenu.openItem));
	  toggleComponents.add((ribbon.homeMenu.closeItem));
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).navButtonA);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).navButtonB);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonB);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonC);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).thirdSectionButtonA);
	
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).sideButtonB);
	
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).sideButtonA);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).navButtonA);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).navButtonB);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).viewRadioA);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).viewRadioB);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).optionButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).radioLabelButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).typeComboBox);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).relationComboBox);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).levelComboBox);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).fieldComboBox);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).subFieldComboBox);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).autoCheckBox);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).typeLabel);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).relationLabel);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).levelLabel);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).fieldLabel);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).radioPanelA);
	
	
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).topLeftButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).topMiddleRightButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).topRightButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).topMiddleButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).middleMiddleButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).bottomLeftButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).middleRightButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).topLeftButton);
	toggleComponents.add(((RibbonPanel_Standard)ribbon.tabContentPanel).bottomMiddleButton);
	// Keeps the frame at least 525 by 50 pixels when the user resizes it.
	setMinimumSize(new Dimension(525, 50));
    new RibbonBinder(this).bind(ribbon.getTopPanel());
    // On non-Windows systems the frame gets its own resize handling; the direct
    // componentResized(null) call applies the adapter once for the current size before any real
    // resize event, so ResizeAdapter must accept a null event.
    if(!Theme.isWindowsOs()){
    new ResizeHelper(this);
    this.getSize();
    ComponentAdapter adapter;
    addComponentListener(adapter =new ResizeAdapter(this));
    adapter.componentResized(null);
    }
    if(Theme.isWindowsOs()){
    	ribbon.rightButtonPanel.removeAll();
    }
    // pack sets the preferred size first and restoreWindowBounds then replaces it; in the reverse
    // order, pack would discard the restored size.
    pack();
    restoreWindowBounds();
    // A successful initial load shows the frame and returns at once, skipping the path handling,
    // the delayed start task and the mode increment.
    if(loadInitialFile()){
    	fileLoaded=true;
    	ready=true;
    	setVisible(true);
    	return;
    }
    // On Windows, a non-null macAssociation supplies the path to open instead of the command-line
    // path.
    if(Theme.isWindowsOs()&&null!=macAssociation){
    	
    	currentFilePath=macAssociation.getFileName();
    	
    }
    // A non-empty path is validated; when validateFile returns null no loading starts, yet
    // fileLoaded is still set. In mode 0 the constructor returns here, and in any other mode it
    // falls through to clear the path and schedule the delayed start.
    if((null!=currentFilePath)&&currentFilePath.length()>0){
    	currentFilePath=validateFile(currentFilePath);
    	if (null != currentFilePath) {
			startLoading();
		}
    	fileLoaded=true;
    	if(mode==0){

      ready=true;
      setVisible(true);
      // With pendingCount nonzero and mode 0, Messages.mode becomes 1, so later readers of the
      // global mode take the non-zero branches.
      if(pendingCount!=0){mode++;Messages.mode=mode;}
    	return;}
    }
    // Cleared so that the delayed start task, scheduled with a delay argument of 100, runs without
    // a current file.
    currentFilePath=null;
	
	timer.schedule(new DelayedStartTask(this), 100);
    ready=true;
    setVisible(true);
    if(pendingCount!=0){mode++;Messages.mode=mode;}
  }
  @Override
  public  void setExtendedState(int state) {
	  // on the primary screen a maximized window stays clear of the screen insets
	  if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.
              MAXIMIZED_BOTH) {
		// Takes the bounds of the screen the frame is on in virtual-screen coordinates; a screen
		// whose origin is 0,0 gets a rectangle reduced by its insets, e.g. 1920x1080 with a
		// 40-pixel bottom inset gives 0,0,1920,1040.
		GraphicsConfiguration gc = getGraphicsConfiguration();
		Rectangle screenSize = gc.getBounds();
		Rectangle screenWithInsets = null;
		if (screenSize.x == 0 && screenSize.y == 0) {
		Insets screenInsets = getToolkit().getScreenInsets(gc) ;
		screenWithInsets = new Rectangle(
				screenInsets.left, 
				screenInsets.top,
				screenSize.width - screenInsets.right - screenInsets.left, 
				screenSize.height - screenInsets.bottom - screenInsets.top);
		}
		// For other screens the rectangle stays null, which makes the frame fall back to the
		// system's default maximized bounds.
		super.setMaximizedBounds(screenWithInsets) ;
    }
    super.setExtendedState(state) ;
	}
  /**
   * Rebuilds the static ribbon and a fresh main panel; the content pane is installed before
   * children are added, and pack runs last so the frame is sized to the finished layout.
   */
  private void buildLayout ( )
  {
	 
		mainPanel = new JPanel ( ) ;
		 ribbon = new RibbonPanel2 ( ) ;
		splitHolder = new JPanel ( ) ;
		splitPane2=new JSplitPane();
		mainPanel.setOpaque (false) ;
		setContentPane(mainPanel) ;
		mainPanel.setLayout(new BorderLayout());
		ribbon.setBackground(new Color(102, 255, 102));
		// The ribbon is added under the BorderLayout constraint held in strings2 entry 5.
		mainPanel.add(ribbon, strings2[5]);
	      splitHolder.setLayout(new BorderLayout());
		  splitPane2.setBorder(null);
		   
		  splitHolder.add(splitPane2, strings2[5]);
	
		setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE) ;
		setTitle ( strings2[6]) ; 
		setFont(new Font(strings2[4], Font.PLAIN, 12));
		pack ( ) ;
	
  }
  /**
   * Launch the application.
   * 
   * @param args
   *          the command line arguments
   */

  
 public static void main(String[] args) {
	 // Order matters: the look-and-feel and license checks run before any UIManager defaults are
	 // set, and the frame is built last, so its components pick those defaults up.
	 int mode=Messages.mode;
	Theme.initLookAndFeel() ;
	
  
	LicenseCheck.init();
	new DateEncoder();
	// With system flag 0 the status text comes from the host resolver, and a later command-line
	// value only replaces it when it is empty.
	if(Theme.getSystemFlag()==0){
    	statusText=new HostResolver().resolve();
	}
	// The process exits with status 0 when the first license check fails; ribbonEnabled comes from
	// a second check made with argument 2.
	if(!Theme.checkLicenseState(false,0,true))
		System.exit(0);
	JFrameRibbonTest.ribbonEnabled=Theme.checkLicenseState(false, 2, false);
	// Argument parsing only runs on non-Windows systems and only while mode is 0, since the loop
	// breaks otherwise.
	if(!Theme.isWindowsOs()){
	StringBuffer sb=new StringBuffer();
	boolean modify=false;
	for(String s:args){
		if(mode!=0)break;
		if(null==s)continue;
		Log.info(strings2[33]+s+strings2[14]);
		// the argument following the flag is taken as the status text
		if(modify){
			if(statusText.length()==0){
				
				Log.info(strings2[27]);
				statusText=s;
				
			}
			modify=false;
			if(mode==0)continue;
			
		}
		if(!s.startsWith("")){
		
		sb.append(s);
		sb.append(" ");
		if(mode==0)continue;
		}
		if(s.equals(strings2[32])){
			modify=true;
		}
		
		
		// The argument equal to entry 9 sets the inherited closing flag and does not stop the
		// loop.
		if(s.equals(strings2[9])){
			JFrameRibbonTest.closing=true;
			
		}
		
		// The argument equal to entry 8 runs runCommandLine on all arguments and exits with its
		// return value, without building a frame, if either license condition holds; otherwise
		// parsing continues.
		if(s.equals(strings2[8])){
			if(JFrameRibbonTest.ribbonEnabled||Theme.checkLicenseState(false, 0, true)) {
			System.exit(runCommandLine(args));
			}
		}
		
	}
	
	// The collected arguments, joined by single spaces and trimmed, become the path the
	// constructor later validates.
	currentFilePath=sb.toString().trim();
	// An empty or null status text falls back to the system property named by entry 21.
	if((null==statusText)||statusText.trim().isEmpty())
		statusText=System.getProperty(strings2[21]);
	statusText=statusText.trim();
	if((statusText.endsWith("")&&mode==0)||(statusText.endsWith("")&&mode==0))
		{}
	else	statusText=statusText+"";
	Log.showAlert(strings2[16]+statusText);
	
	}
	// With system flag 0 the light border and painter are installed; within each block entry 31 is
	// put twice, so the later gray replaces white.
	if(Theme.getSystemFlag()==0){
		applyTheme();
	    UIManager.put(strings2[15], new Color(235, 237, 240));
	    UIManager.put(strings2[31], Color.white);
	    UIManager.put(strings2[29], new Color(235, 237, 240));
		UIManager.put(strings2[13], new Color(223, 227, 232));
	    UIManager.put(strings2[24], new Color(235, 237, 240));
	    UIManager.put(strings2[30], new Color(235, 237, 240));
	    UIManager.put(strings2[28], new Color(235, 237, 240));
	    UIManager.put(strings2[17], Color.white);
	    UIManager.put(strings2[31], new Color(235, 237, 240));
	    UIManager.put(strings2[25], new Color(235, 237, 240));
	    UIManager.put(strings2[12], new Color(235, 237, 240));
		UIManager.put(strings2[23], new Color(235, 237, 240));
		
		LightThemeBorder border = new LightThemeBorder(0, new Color(223, 227, 232), 
				new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
		UIManager.put(strings2[19], border);
		LightThemePainter painter = new LightThemePainter( 0, new Color(223, 227, 232), 
				new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
		UIManager.put(strings2[26], painter);
		UIManager.put(strings2[22], painter);
		 UIManager.getDimension(strings2[20]);
		 UIManager.put(strings2[11], new Dimension(17,17));
		
	}
	// Runs also when flag 0 and mode is nonzero; both blocks then run, and these dark values
	// overwrite the light ones under the same keys.
	if(Theme.getSystemFlag()!=0||mode!=0){
	applyTheme();
	
    UIManager.put(strings2[15], new Color(235, 237, 240));
    UIManager.put(strings2[31], Color.white);
    UIManager.put(strings2[29], new Color(235, 237, 240));
	UIManager.put(strings2[13], new Color(223, 227, 232));
    UIManager.put(strings2[24], new Color(235, 237, 240));
    UIManager.put(strings2[30], new Color(235, 237, 240));
    UIManager.put(strings2[28], new Color(235, 237, 240));
    UIManager.put(strings2[17], Color.white);
    UIManager.put(strings2[31], new Color(235, 237, 240));
    UIManager.put(strings2[25], new Color(235, 237, 240));
    UIManager.put(strings2[12], new Color(235, 237, 240));
	UIManager.put(strings2[23], new Color(235, 237, 240));
	
	DarkThemeBorder border = new DarkThemeBorder(0, new Color(223, 227, 232), 
			new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
	UIManager.put(strings2[19], border);
	DarkThemePainter painter = new DarkThemePainter( 0, new Color(223, 227, 232), 
			new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
	UIManager.put(strings2[26], painter);
	UIManager.put(strings2[22], painter);
	 UIManager.getDimension(strings2[20]);
	 UIManager.put(strings2[11], new Dimension(17,17));
	}
	
    // Set before the frame is constructed, so the property is already in place while the frame is
    // built.
    System.setProperty(strings2[10], strings2[18]);
    JFrameRibbonTest myFrame2 = new JFrameRibbonTest();
    myFrame2.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
  }
  /**
   * Uses the constructor's default font; before the first construction this does nothing.
   */
  public static void applyFont(Container container) {
	  applyFontTree(container,defaultFont2);
  }
  /**
   * Keeps the default face and builds a plain font only when the size differs: a default of 10
   * with a request for 14 gives a new 14-point font, while a request for 10 reuses the default.
   */
  public static void applyFontSize(Container container,int fontSize) {
	  Font font=defaultFont2;
	  if(null==defaultFont2)return;
	  if(defaultFont2.getSize()!=fontSize)
		  font=new Font(defaultFont2.getFontName(),Font.PLAIN,fontSize);
	  applyFontTree(container,font);
  }
  /**
   * Sets the font on the container and walks its children depth first. In mode 0 each JComponent
   * child is a Container, so the first branch sets its font, recurses into it and moves on to the
   * next child.
   */
  public static void applyFontTree(Container container,Font font) {
	  int mode=Messages.mode;
	  if(null==font)return;
	  container.setFont(font);
	  Component[] c=container.getComponents();
	  
	   for (int i =0;i<c.length;i++ ) {
			  
			if (c[ i ] instanceof Container) {
				Container container1 = (Container) c[ i ] ;
				container1.setFont(font);
				applyFontTree(container1,font);
				if(mode==0)continue;
			}
			if (c[ i ] instanceof JRootPane) {
				Container container1 = (Container) c[ i ] ;
				container1.setFont(font);
				applyFontTree(container1,font);
				if(mode==0)continue;
			}
			
			 if ((c[ i ] instanceof JButton)||(c[ i ] instanceof JLabel)||(c[ i ] instanceof JComboBox)) {
				 JComponent c2=(JComponent) c[i];
				 c2.setFont(font);
			  }
			
		    if(mode!=0)break;
		}
	   
  }
  /**
   * Delegates to the ribbon, so it works only after buildLayout has created it; the same holds for
   * bindComboBox below.
   */
  public void setRibbonLabel(String text) {
	  ribbon.updateHeading(text);
	  
  }
  public void bindComboBox(JComboBox comboBox) {
	  ribbon.getTabs().fillFromComboBox(comboBox);
	  
  }
  /**
   * Forwards the event to the inherited saveAction unchanged.
   */
  public void handleAction(ActionEvent ae) {
	  saveAction.actionPerformed(ae);
	  
  }
  /**
   * Delegates to the inherited menuFactory.
   */
  public void setExpanded(boolean state) {
	  menuFactory.setExpanded(state);
	  
  }

  /**
   * Table of 34 strings indexed throughout this class for messages, UIManager keys, font families,
   * argument flags and property names.
   */
  private static final String[] strings2;

  static {
    // Each pass XORs every character of the current value with a key that cycles by position
    // modulo 5, then stores the result. The offset state machine fixes the order: offset starts at
    // -1, so the first result goes to entry 0 through the default case; offset k then stores to
    // entry k+1, and offset 32 stores entry 33 and leaves the labeled loop.
    String[] strings = new String[34];
    String string = "";
    
    decode:
    for (int i = 0, n, offset = -1;;) {
      String value = string;
      char[] valueChars = value.toCharArray();
      
      n = valueChars.length;
      // For values of length 0 or 1 the loop runs once; the inner loop's body runs once per
      // position, because its end-of-body test holds whenever the outer loop is running.
      for (int j = 0; j < (n > 1 ? n : 1); j++) {
        for (char valueChar = ((n > 1) ? valueChars[j] : valueChars[0]);; valueChar = valueChars[j]) {
          switch (j % 5) {
          case 0:
            valueChars[j] = (char) (valueChar ^ 31);
            break;
          
          case 1: 
            valueChars[j] = (char) (valueChar ^ 35);
            break;
          
          case 2: 
            valueChars[j] = (char) (valueChar ^ 89);
            break;
          
          case 3: 
            valueChars[j] = (char) (valueChar ^ 75);
            break;
          
          default: 
            valueChars[j] = (char) (valueChar ^ 39);
          }
          
          if (j < (n > 1 ? n : 1))
            break;
        }
      }
      // Interned, so equal entries share one String instance.
      String string1 = new String(valueChars).intern();
      switch (offset) {
      case 0: 
        strings[i] = string1;
        i = 2;string = "";offset = 1;
        break;
      case 1: 
        strings[i] = string1;
        i = 3;string = "";offset = 2;
        break;
      case 2: 
        strings[i] = string1;
        i = 4;string = "";offset = 3;
        break;
      case 3: 
        strings[i] = string1;
        i = 5;string = "";offset = 4;
        break;
      case 4: 
        strings[i] = string1;
        i = 6;string = "";offset = 5;
        break;
      case 5: 
        strings[i] = string1;
        i = 7;string = "";offset = 6;
        break;
      case 6: 
        strings[i] = string1;
        i = 8;string = "";offset = 7;
        break;
      case 7: 
        strings[i] = string1;
        i = 9;string = "";offset = 8;
        break;
      case 8: 
        strings[i] = string1;
        i = 10;string = "";offset = 9;
        break;
      case 9: 
        strings[i] = string1;
        i = 11;string = "";offset = 10;
        break;
      case 10: 
        strings[i] = string1;
        i = 12;string = "";offset = 11;
        break;
      case 11: 
        strings[i] = string1;
        i = 13;string = "";offset = 12;
        break;
      case 12: 
        strings[i] = string1;
        i = 14;string = "";offset = 13;
        break;
      case 13: 
        strings[i] = string1;
        i = 15;string = "";offset = 14;
        break;
      case 14: 
        strings[i] = string1;
        i = 16;string = "";offset = 15;
        break;
      case 15: 
        strings[i] = string1;
        i = 17;string = "";offset = 16;
        break;
      case 16: 
        strings[i] = string1;
        i = 18;string = "";offset = 17;
        break;
      case 17: 
        strings[i] = string1;
        i = 19;string = "";offset = 18;
        break;
      case 18: 
        strings[i] = string1;
        i = 20;string = "";offset = 19;
        break;
      case 19: 
        strings[i] = string1;
        i = 21;string = "";offset = 20;
        break;
      case 20: 
        strings[i] = string1;
        i = 22;string = "";offset = 21;
        break;
      case 21: 
        strings[i] = string1;
        i = 23;string = "";offset = 22;
        break;
      case 22: 
        strings[i] = string1;
        i = 24;string = "";offset = 23;
        break;
      case 23: 
        strings[i] = string1;
        i = 25;string = "";offset = 24;
        break;
      case 24: 
        strings[i] = string1;
        i = 26;string = "";offset = 25;
        break;
      case 25: 
        strings[i] = string1;
        i = 27;string = "";offset = 26;
        break;
      case 26: 
        strings[i] = string1;
        i = 28;string = "";offset = 27;
        break;
      case 27: 
        strings[i] = string1;
        i = 29;string = "";offset = 28;
        break;
      case 28: 
        strings[i] = string1;
        i = 30;string = "";offset = 29;
        break;
      case 29: 
        strings[i] = string1;
        i = 31;string = "";offset = 30;
        break;
      case 30: 
        strings[i] = string1;
        i = 32;string = "";offset = 31;
        break;
      case 31: 
        strings[i] = string1;
        i = 33;string = "";offset = 32;
        break;
      case 32: 
        strings[i] = string1;
        break decode;
      default: 
      	strings[i] = string1;
        i = 1;string = "";offset = 0;
      }
    }
    // Publishes the table and explicitly resets the frame, font and ready fields to their default
    // values once all 34 entries are stored.
    strings2 = strings;instance2 = null;defaultFont2 = null;ready2 = false;
  }
}
