/*
 * Runs a full-screen counting game in which a rabbit crosses an 8-by-5 grid of numbered cells. It
 * may step only onto the cell holding the next number of a hidden path from 1 to 10, and then the
 * player must type how many carrots lie on each side. Pressing play calls imagesrun, which builds
 * the path with makecells, fills the other cells with completecellnums, lays out the carrots and
 * starts rabbitentering; each valid cell click then starts a rabbitmove thread. Inner Runnable
 * classes animate the rabbit and the river and play sounds, sharing the frame's fields. The wait
 * and endgame flags gate cell clicks, and the play, help and instructions flags gate the buttons.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;
import javax.swing.event.MouseInputAdapter;

/**
 * Holds all game state in fields that the inner Runnable classes read and write directly from
 * their own threads.
 */
class NewFrame extends JFrame implements ActionListener {

	/**
	 * Launch context read from system properties, each defaulting to 0 and handed back unchanged
	 * when leaving. A property that is not a whole number makes Integer.parseInt throw while the
	 * frame is being constructed.
	 */
	private final int level = Integer.parseInt(System.getProperty("lvl", "0"));
	private final int caseNum = Integer.parseInt(System.getProperty("case", "0"));
	private final int page = Integer.parseInt(System.getProperty("page", "0"));
	private final int choice = Integer.parseInt(System.getProperty("choice", "0"));
	private final int fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
	private final int userId = Integer.parseInt(System.getProperty("usr", "0"));

    private Formatter output;
	/**
	 * xpixel and ypixel scale the 1366x768 design layout to this screen and are set by
	 * adjustscreen. xpos, ypos, xwidth, yheight, xIconWidth and yIconHeight are outputs of
	 * findtheposition and findIconsizes, read right after each call.
	 */
	float xpixel, ypixel; int fontSize,xpos,ypos,xwidth,yheight,xIconWidth,yIconHeight;
	float ratio; long begining;
	/**
	 * Indexed [column][row]. The grid uses columns 1..8 and rows 1..5, and the zero border lets
	 * neighbour lookups at the edges read 0 instead of going out of range. cellnumber holds the
	 * path (1..10) and later every cell's number; newcellnumber holds filler values before they
	 * are merged.
	 */
	int[][] cellnumber = new int[10][7]; int[][] newcellnumber = new int[10][7];
	/**
	 * Walk state for makecells: the head of the path (xlagospos column, ylagospos row) and how
	 * many sideways (sidesteps) and upward (backsteps) moves it has used. xcellLabel and
	 * ycellLabel hold screen positions for columns 1..8 and rows 1..5.
	 */
	int frontsteps, backsteps, sidesteps, xlagospos, ylagospos, xcellLabel[] = new int[9], ycellLabel[] = new int[6];
	int cellwidth, cellheight, xrabbit,yrabbit, rabbitawidth, rabbitaheight,rabbitbwidth, rabbitbheight, stepnum,stepbefore;
	/**
	 * irabbit and jrabbit are the column and row the rabbit stands on, and currentnumber is the
	 * number on that cell. keyboardnum is the last digit typed, set to -1 by rabbitmove while no
	 * answer is pending. rabbitdirection 1 or 2 picks the left or right exit.
	 */
	int irabbit,jrabbit, currentnumber, keyboardnum, leftcarrots,rightcarrots, rabbitdirection, theinstruction;
	int screenW, screenH,thelevel,fromwhere;

	JLabel playbLabel, helpbLabel, instructions1bLabel, instructions2bLabel; JButton exitb;
	Icon[] IconG, IconR, IconNum;
	ImageIcon num1GIcon, num1WIcon,num1YIcon,num1RIcon,byeIcon,playIcon, helpIcon;
	ImageIcon playfalseIcon, helpfalseIcon,rabbitaIcon,rabbitbIcon,instructionsIcon, 
	instructionsfalseIcon,backgroundIcon,riverIcon;
	ImageIcon[] thamnosIcon;
	ImageIcon karotoIcon,speakingIcon,notspeakingIcon,circleWIcon,circledotIcon;
	JLabel backgroundLabel,riverLabel1,riverLabel2;
	JLabel[][] cellLabel; JLabel[] rabbitaLabel; JLabel[] rabbitbLabel;
	JLabel[] thamnosLabel; 
	JLabel[] leftcarrotsLabel, rightcarrotsLabel;
	JLabel leftcarrotsnumLabel, textleftcarrotsnumLabel; JLabel rightcarrotsnumLabel, textrightcarrotsnumLabel;
	JLabel helpnumLabel;JLabel speakingLabel,notspeakingLabel;JLabel circle1Label,circle2Label;
	Scanner input;
	/**
	 * wait blocks cell clicks while an animation or sound runs, and endgame blocks them after a
	 * wrong step or after the carrot answers. errorisfound stays true until makecells completes a
	 * ten-cell path. The three enabled flags decide whether clicks on play, help and instructions
	 * do anything.
	 */
	boolean endgame, wait, errorisfound, withsound, playbenabled, helpbenabled,instructionsbenabled;
	
	/**
	 * Fits the 16:9 design to the screen: a screen wider than the design ratio is limited by its
	 * height, otherwise by its width, and the height is then cut to 96%. For 1920x1080, 1080/1920
	 * = 0.5625 is not below 768/1366 ≈ 0.5622, so screenW = 1920 and screenH = 1079, then 1035.
	 * That gives xpixel ≈ 1.406 and ypixel ≈ 1.348.
	 */
	public void adjustscreen(){

		ratio = (float) 768/1366;

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = dim.width;
		int screenHeight = dim.height;

		float ratioScreen = (float) screenHeight/screenWidth;
		float ratioback = (float) 1366/768;
		if (ratioScreen < ratio) {screenH = screenHeight; screenW = (int) (ratioback*screenH); screenH = (int) (0.96*screenH); xpixel = (float) screenW/1366; ypixel = (float) screenH/768;}
		else {screenW = screenWidth; screenH = (int) (ratio*screenW);
				screenH = (int) (0.96*screenH); xpixel = (float) screenW/1366; ypixel = (float) screenH/768;}


	}

    public NewFrame() {
	// Closing does not dispose the window by itself; the listener below hands control back through
	// AppLauncher, and any exception from that call is swallowed.
	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
			try {
				AppLauncher.returnToEnLoaderAndExit(Ametro4.class, level, caseNum, page, choice, fromwhereLoader, userId);
			} catch (final Exception ignored) {
			}
		}
	});
	
	playbenabled = true;
	// adjustscreen must run first, because setSize and every position and icon size below use
	// screenW, screenH, xpixel and ypixel. With the null layout, every component is placed only by
	// setBounds.
	adjustscreen(); setVisible(true); setSize(screenW,screenH); setLayout(null);
	
	// Columns sit 80 design pixels apart from x 380, and rows sit 72 apart from y 185. With 76x68
	// cells this leaves a small gap between cells. Index 0 of each array stays 0, so the arrays
	// can be indexed by 1-based column and row.
	for(int i = 1; i < 9; i++){xcellLabel[i] = (int) ((300+ 80*i)*xpixel);}
	for(int j = 1; j < 6; j++){ycellLabel[j] = (int) ((113+ 72*j)*ypixel);}
	cellwidth = (int) (76*xpixel); cellheight = (int) (68*ypixel); rabbitawidth = (int) (70*xpixel);rabbitaheight = (int) (66*ypixel);
	rabbitbwidth = (int) (70*xpixel);rabbitbheight = (int) (66*ypixel);

	// findIconsizes only sets xIconWidth and yIconHeight, so each call governs the icons scaled
	// after it until the next call.
	findIconsizes(55,45); byeIcon = new ImageIcon(new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	playIcon = new ImageIcon(new ImageIcon("Files/Pic/play1.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	playfalseIcon = new ImageIcon(new ImageIcon("Files/Pic/playfalse1.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	helpIcon = new ImageIcon(new ImageIcon("Files/Pic/help1.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	helpfalseIcon = new ImageIcon(new ImageIcon("Files/Pic/helpfalse1.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	findIconsizes(55,45); instructionsIcon = new ImageIcon(new ImageIcon("Files/Pic/instructions1.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	instructionsfalseIcon = new ImageIcon(new ImageIcon("Files/Pic/instructionsfalse1.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	// The background and river are stretched to the whole frame, while the other icons follow
	// design sizes.
	backgroundIcon = new ImageIcon(new ImageIcon("Files/Pic/riverA.gif").getImage().getScaledInstance(screenW,screenH,Image.SCALE_SMOOTH));//normal resize
	riverIcon = new ImageIcon(new ImageIcon("Files/Pic/river.gif").getImage().getScaledInstance(screenW,screenH,Image.SCALE_SMOOTH));//normal resize
	findIconsizes(90,70); num1GIcon = new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	num1WIcon = new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	num1YIcon = new ImageIcon(new ImageIcon("Files/Pic/num1Y.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	num1RIcon = new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	
	// One icon per cell value 0..10, so IconG can be indexed directly by a cell number.
	IconG = new Icon[11];IconR = new Icon[11];
	for(int i =0; i<11; i++){
		IconG[i] = new ImageIcon( new ImageIcon("Files/Pic/numberG"+i+".gif").getImage().getScaledInstance(cellwidth,cellheight,Image.SCALE_SMOOTH));
		IconR[i] = new ImageIcon( new ImageIcon("Files/Pic/numberR"+i+".gif").getImage().getScaledInstance(cellwidth,cellheight,Image.SCALE_SMOOTH));
	}//for
	
	 	rabbitaIcon =  new ImageIcon(); rabbitbIcon = new ImageIcon();
		rabbitaLabel = new JLabel[4]; rabbitbLabel = new JLabel[4];
		// Frames 1, 2 and 3 are the poses used for left, down and right moves. Each hop shows the
		// b frame mid-jump and the a frame on landing, and frames not in use are parked at x =
		// -1000 rather than hidden.
		for(int i = 1; i < 4; i++){rabbitaIcon = new ImageIcon( new ImageIcon("Files/Pic/rabbita"+i+".gif").getImage().getScaledInstance(rabbitawidth,rabbitaheight,Image.SCALE_SMOOTH)); rabbitaLabel[i] = new JLabel(rabbitaIcon); 
		rabbitbIcon = new ImageIcon( new ImageIcon("Files/Pic/rabbitb"+i+".gif").getImage().getScaledInstance(rabbitbwidth,rabbitbheight,Image.SCALE_SMOOTH)); rabbitbLabel[i] = new JLabel(rabbitbIcon);}
	
	thamnosIcon = new ImageIcon[11];thamnosLabel = new JLabel[11];
	for(int i =1; i<6; i++){int thamnosize = (int) (100*xpixel); thamnosIcon[i] = new ImageIcon( new ImageIcon("Files/Pic/thamnos1.gif").getImage().getScaledInstance(thamnosize,thamnosize,Image.SCALE_SMOOTH)); thamnosLabel[i] = new JLabel(thamnosIcon[i]);
thamnosIcon[i+5] = new ImageIcon( new ImageIcon("Files/Pic/thamnos2.gif").getImage().getScaledInstance(thamnosize,thamnosize,Image.SCALE_SMOOTH)); thamnosLabel[i+5] = new JLabel(thamnosIcon[i+5]);}
	leftcarrotsLabel = new JLabel[10]; rightcarrotsLabel = new JLabel[10];
	findIconsizes(80,22); karotoIcon = new ImageIcon(new ImageIcon("Files/Pic/karoto.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	findIconsizes(50,50); speakingIcon = new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	notspeakingIcon = new ImageIcon(new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	findIconsizes(30,30); circleWIcon = new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
	circledotIcon = new ImageIcon(new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

	// Labels 1..9 exist per side; choosecarrots gives each side between 2 and 7, and the two sides
	// start with nine carrots in total.
	for(int i = 1; i < 10; i++){leftcarrotsLabel[i] = new JLabel(karotoIcon);}
	for(int i = 1; i < 10; i++){rightcarrotsLabel[i] = new JLabel(karotoIcon);}

	playbLabel = new JLabel(playIcon);exitb = new JButton(byeIcon);helpbLabel = new JLabel(helpIcon);
	instructions1bLabel = new JLabel(instructionsIcon);instructions2bLabel = new JLabel(instructionsIcon);
	backgroundLabel = new JLabel(backgroundIcon);riverLabel1 = new JLabel(riverIcon);riverLabel2 = new JLabel(riverIcon);
	helpnumLabel = new JLabel(IconG[2]);
        
	int labelheight = (int) (20*xpixel);

	cellLabel = new JLabel[9][6]; for(int i = 0; i < 9; i++)for(int j = 0; j < 6; j++)cellLabel[i][j] = new JLabel(num1GIcon);
	rightcarrotsnumLabel = new JLabel(num1GIcon);textrightcarrotsnumLabel = new JLabel();
	int fontSize = 60;
	textrightcarrotsnumLabel.setForeground(Color.blue);
	textrightcarrotsnumLabel.setHorizontalAlignment(JLabel.CENTER); textrightcarrotsnumLabel.setVerticalAlignment(JLabel.CENTER); textrightcarrotsnumLabel.setFont(new Font("Serif", Font.BOLD, fontSize));

	leftcarrotsnumLabel = new JLabel(num1GIcon);textleftcarrotsnumLabel = new JLabel();
	textleftcarrotsnumLabel.setForeground(Color.blue);textleftcarrotsnumLabel.setHorizontalAlignment(JLabel.CENTER);
	textleftcarrotsnumLabel.setVerticalAlignment(JLabel.CENTER); textleftcarrotsnumLabel.setFont(new Font("Serif", Font.BOLD, fontSize));

	add(textrightcarrotsnumLabel);add(rightcarrotsnumLabel); add(textleftcarrotsnumLabel); add(leftcarrotsnumLabel);
	// Typed digits reach the game only through these key listeners, which store them in
	// keyboardnum for the polling loops in rabbitmove.
	rightcarrotsnumLabel.addKeyListener(new MyKeyListener());leftcarrotsnumLabel.addKeyListener(new MyKeyListener());
	textleftcarrotsnumLabel.addKeyListener(new MyKeyListener()); rightcarrotsnumLabel.setFocusable(true);

	speakingLabel = new JLabel(speakingIcon);notspeakingLabel = new JLabel(notspeakingIcon);
	circle2Label = new JLabel(circleWIcon);withsound = true;circle1Label = new JLabel(circledotIcon);

	add(playbLabel);playbLabel.addMouseListener(new theMouseListener());
	add(exitb);exitb.addActionListener(this);
	add(helpbLabel);helpbLabel.addMouseListener(new theMouseListener()); 
	add(instructions1bLabel);instructions1bLabel.addMouseListener(new theMouseListener());
	add(instructions2bLabel);instructions2bLabel.addMouseListener(new theMouseListener());

	add(helpnumLabel);
	add(speakingLabel);add(notspeakingLabel);add(circle1Label);circle1Label.addMouseListener(new theMouseListener());
	add(circle2Label);circle2Label.addMouseListener(new theMouseListener());

	// Swing paints components added earlier on top of those added later, so these rabbit frames
	// cover the cells, and the background and river added last stay behind everything.
	for(int i = 1; i < 4; i++){add(rabbitaLabel[i]);add(rabbitbLabel[i]);rabbitaLabel[i].setBounds(-1000,0,0,0);rabbitbLabel[i].setBounds(-1000,0,0,0);}


	// Every cell gets its own listener instance, and clicks are matched to a cell by comparing the
	// event source against cellLabel.
	for(int i = 1; i < 9; i++)for(int j = 5; j > 0; j--){add(cellLabel[i][j]);cellLabel[i][j].addMouseListener(new theMouseListener());}
	for(int i = 1; i < 11; i++){add(thamnosLabel[i]);}
	for(int i = 1; i < 10; i++){add(leftcarrotsLabel[i]);}
	for(int i = 1; i < 10; i++){add(rightcarrotsLabel[i]);}

	add(backgroundLabel); add(riverLabel1);add(riverLabel2);

	// Button boxes in design pixels: a left column at x 20 and a right column at x 85, with rows
	// 60 apart.
	findtheposition(20,0,60,50);playbLabel.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(85,0,60,50);exitb.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(20,60,60,50);instructions1bLabel.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(85,60,60,50);instructions2bLabel.setBounds(xpos,ypos,xwidth,yheight);findtheposition(20,120,60,50);helpbLabel.setBounds(xpos,ypos,xwidth,yheight);
	// circle1Label and circle2Label form a two-way sound switch, starting with sound on.
	findtheposition(20,180,50,50);speakingLabel.setBounds(xpos,ypos,xwidth,yheight);findtheposition(85,190,30,30);circle1Label.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(20,240,50,50);notspeakingLabel.setBounds(xpos,ypos,xwidth,yheight);findtheposition(85,250,30,30);circle2Label.setBounds(xpos,ypos,xwidth,yheight);

	// The river scrolls on its own thread from construction onward, independent of rounds.
	riverrun rivr = new riverrun();new Thread(rivr).start();
	// Help and instructions start greyed out and are enabled once a rabbit has entered or moved.
	helpbLabel.setIcon(helpfalseIcon);helpbenabled = false;
	instructions1bLabel.setIcon(instructionsfalseIcon);instructions2bLabel.setIcon(instructionsfalseIcon);instructionsbenabled = false;

	  
    }
/* ---------------------------------------------    definitions    ---------------------------------------------
   ----------------------------------------------------------------------------------------------------------*/    

	public void actionPerformed(ActionEvent evt){
		if(evt.getSource() == exitb){AppLauncher.returnToEnLoaderAndExit(Ametro4.class, level, caseNum, page, choice, fromwhereLoader, userId);}
    }                     

	/**
	 * Converts a design-pixel box (x, y, width, height) to screen pixels in the shared fields. For
	 * example, with xpixel 1.5 and ypixel 1.25, (20, 60, 60, 50) gives 30, 75, 90 and 62.
	 */
	public void findtheposition(int a, int b, int c, int d){xpos = (int) (a*xpixel); ypos = (int) (b*ypixel); xwidth = (int) (c*xpixel); yheight = (int) (d*ypixel);}
	public void findIconsizes(int c, int d){xIconWidth = (int)(c*xpixel); yIconHeight = (int)(d*ypixel);}

	/**
	 * Random walk that numbers path cells 1, 2, 3… in cellnumber, starting in row 1, with
	 * directions 1 left, 2 down, 3 right and 4 up. Reaching row 5 takes 4 + b downward moves, so a
	 * finished path has 5 + s + 2b cells for s sideways and b upward moves. Ten cells therefore
	 * need s = 5 with b = 0, or s = 3 with b = 1, which is why those totals appear in the row 4
	 * rules. errorisfound is cleared only when count reaches 10 within the attempt limit;
	 * otherwise imagesrun calls again.
	 */
	public void makecells(){
		// xpl and ypl give the column and row change for directions 1..4, indexed by direction.
		Random random=new Random(); int[] xpl = new int[5];int[] ypl = new int[5]; xpl[1] = -1;xpl[2] = 0;
		xpl[3] = 1;xpl[4] = 0; ypl[1] = 0;ypl[2] = 1;ypl[3] = 0;ypl[4] = -1;

		for(int j = 0; j < 10; j++)for(int i = 0; i < 7; i++)cellnumber[j][i] = 0;
		// The path starts as cell 1 in a random column 1..8 of row 1.
		backsteps = 0; sidesteps = 0; xlagospos = random.nextInt(8)+1; cellnumber[xlagospos][1] = 1; int count = 1;ylagospos = 1;
		int previous = 2;
		int next = 2; int[] allowed = new int[5]; boolean canstep;
		boolean[] tried = new boolean[5]; boolean ok;
		// attempts counts draws across the whole walk. The outer loop stops once it reaches 200
		// and the inner loops at 1000, which is how a walk stuck with no usable direction ends and
		// is retried by imagesrun.
		int attempts = 1;

	while(count < 10 & (attempts < 200)){attempts++;
		int iter =0;ok = false;
		// Reset on each pass of the outer loop, so a direction refused for the previous try can be
		// drawn again.
		for(int i=1; i < 5; i++){tried[i] = false; allowed[i] = 0;}
		while(ok == false & attempts<1000){iter = 0; attempts++;
			for(; iter == 0 & attempts<1000; attempts++){

				// Weights the draw over 11 slots: left and right once each, down three times and
				// up six times.
				int[] npl = new int[12];
				npl[1] = 1; npl[2] = 3;
				npl[3] = 2; npl[4] = 2;npl[5] = 2; npl[6] = 4;
				npl[7] = 4;	npl[8] = 4;npl[9] = 4;npl[10] = 4;
				npl[11] = 4;
				next = npl[random.nextInt(11)+1];

// A direction already tried on this pass is redrawn; once all four are tried, only the attempt
// limit ends this loop.
if(tried[next] == false){iter = 1; tried[next] = true;}

// In row 4 with a total that completes the path, the draw is overridden to go down.
if(ylagospos == 4 & sidesteps == 5){next = 2;}
if(ylagospos == 4 & sidesteps == 3 & backsteps == 1){next = 2;}

			}

// Refuses an immediate reversal of the previous move. Then it refuses edge columns, occupied
// target cells, a sideways move whose target has a path cell below it, and any second upward move.
if(previous ==2 & next < 4){ok = true;}
if(previous ==1 & next != 3){ok = true;}
if(previous ==3 & next != 1){ok = true;}
if(previous ==4 & next != 2){ok = true;}
if(next == 1 & xlagospos == 1){ok = false;}
if(next == 3 & xlagospos ==8 ){ok = false;}
if(next == 1 & xlagospos>1){if(cellnumber[xlagospos-1][ylagospos] > 0)ok = false;}
if(next == 1 & xlagospos>2){if(cellnumber[xlagospos-1][ylagospos+1] > 0)ok = false;}
if(next == 3 & xlagospos <8){if(cellnumber[xlagospos+1][ylagospos] > 0)ok = false;}
if(next == 3 & xlagospos <8){if(cellnumber[xlagospos+1][ylagospos+1] > 0)ok = false;}
if(next == 2 & ylagospos <4){if(cellnumber[xlagospos][ylagospos+1] > 0)ok = false;}
if(next == 4 & ylagospos >1){if(cellnumber[xlagospos][ylagospos-1] > 0)ok = false;}
if(next == 4 & backsteps > 0)ok = false;
}

			// allowed[d] == 1 means direction d may be taken for this step; the rows
			// differ in which moves may be committed so that the path can still reach 10 cells by
			// row 5.
			if(ylagospos == 1){
				if(next == 1 & xlagospos > 1 & ((sidesteps < 5 & backsteps == 0) | (sidesteps < 3 & backsteps == 1)))canstep = true;else canstep = false;
				if(canstep)allowed[1] = 1; else allowed[1] = 0;
				if(next ==3 & xlagospos < 8 & ((sidesteps < 5 & backsteps == 0) | (sidesteps < 3 & backsteps == 1)))canstep = true;else canstep = false;
				if(canstep)allowed[3] = 1; else allowed[3] = 0;
				if(next == 2)allowed[2] = 1; else allowed[2] = 0;
				allowed[4] = 0;
			}
			// In rows 2 and 3, an upward move also needs an empty cell above, a previous sideways
			// move not ending in the edge column it headed for, and fewer than three sideways
			// moves so far.
			if(ylagospos == 2 | ylagospos == 3){
				if(next == 1 & xlagospos > 1 & ((sidesteps < 5 & backsteps == 0) | (sidesteps < 3 & backsteps == 1)))canstep = true;else canstep = false;
				if(canstep)allowed[1] = 1; else allowed[1] = 0;
				if(next ==3 & xlagospos <8 & ((sidesteps < 5 & backsteps == 0) | (sidesteps < 3 & backsteps == 1)))canstep = true;else canstep = false;
				if(canstep)allowed[3] = 1; else allowed[3] = 0;
				if(next == 2)allowed[2] = 1; else allowed[2] = 0;
				if(next == 4 & cellnumber[xlagospos][ylagospos-1] == 0 & ((previous == 1 & xlagospos >1) | (previous == 3 & xlagospos < 8)) & sidesteps < 3)canstep = true;else canstep = false;
				if(canstep)allowed[4] = 1; else allowed[4] = 0;
			}
			// In row 4 every direction starts refused. A sideways move needs room left on that
			// side for the sideways moves still owed, down needs a finishing total, and up is
			// allowed only early (count 6 in column 2 or 7, or below 7 in columns 3..6). For
			// example, with previous 2, backsteps 0 and sidesteps 0, a left move needs a column
			// above 3.
			if(ylagospos == 4){
				allowed[1] = 0;	allowed[3] = 0;	allowed[2] = 0;	allowed[4] = 0;
				if(next ==1){if(previous == 2){if(backsteps == 0 & (((sidesteps == 0) & (xlagospos > 3)) | (((sidesteps == 1) |(sidesteps == 3))&(xlagospos > 2)) |
				 (sidesteps==4)| ((sidesteps==2) & (xlagospos > 3)) ))allowed[1] = 1; if(backsteps == 1)allowed[1] = 1;}
				if(previous == 1){if(backsteps == 0 & ((sidesteps < 4) & (xlagospos > 2) | (sidesteps==4)))allowed[1] = 1;}
				}
				if(next ==3){if(previous == 2){if(backsteps == 0 & ((((sidesteps == 0) & (8-xlagospos > 3)) | (((sidesteps == 1) |(sidesteps == 3))&(8-xlagospos > 2)) |(sidesteps==4)|((sidesteps==2) & (8-xlagospos > 3)) )))allowed[3] = 1;if(backsteps == 1)allowed[3] = 1;}
				if(previous == 3){if(backsteps == 0 & ((sidesteps < 4) & (9-xlagospos > 2) | (sidesteps==4)))allowed[3] = 1;}
				}
				if(next ==2){if(((sidesteps ==5) & (backsteps == 0)) | ((sidesteps ==3) & (backsteps == 1)))allowed[2] = 1;}
				if(next ==4){if((backsteps == 0) & ((count==6 & ((xlagospos==7)|(xlagospos==2))) | (count<7 & (xlagospos>2) & (xlagospos < 7))))allowed[4] = 1;}
			}

// The drawn direction is taken only if its row rule allowed it; otherwise the outer loop draws
// again.
if(allowed[next] == 1){
		if(next == 1 |next == 3){sidesteps++;}
		if(next == 4){backsteps++;}  count++;
		xlagospos += xpl[next];
		ylagospos += ypl[next];
		// The new cell gets the next number, so path numbers rise by one along the walk.
		cellnumber[xlagospos][ylagospos] = count;
		previous = next;
		
	}   
if(count == 10 & attempts<1000){errorisfound = false;} 
		
	}
	}

	/**
	 * Picks a random filler 1..10 for a cell beside the path, redrawing until it is not one more
	 * or one less than the right, left, below or above neighbour in cellnumber, and never 1 in
	 * column 1. Empty neighbours hold 0, so they rule out 1. At most nine values can be ruled out,
	 * so a value always remains and the loop ends.
	 */
	public void agivevaluetocell(int i, int j){
		boolean ok = false;Random random=new Random();
		while(ok == false){ok = true; int cellnum = random.nextInt(10)+1;

if(i==1&cellnum==1){ok = false;}

 if(cellnum==cellnumber[i+1][j]+1|cellnum==cellnumber[i-1][j]+1|cellnum==cellnumber[i][j+1]+1)ok = false; 
 if(cellnum==cellnumber[i+1][j]-1|cellnum==cellnumber[i-1][j]-1|cellnum==cellnumber[i][j+1]-1)ok = false;
 if(cellnum==cellnumber[i][j-1]+1|cellnum==cellnumber[i][j-1]-1|cellnum==cellnumber[i][j+1]-1)ok = false;
 if(ok)newcellnumber[i][j] = cellnum;
		}
	}

	/**
	 * Like agivevaluetocell, for the cell below a path cell, but checking only the cell above it
	 * and its left and right neighbours.
	 */
	public void bgivevaluetocell(int i, int j){
		boolean ok = false; Random random=new Random();
		while(ok == false){ok = true; int cellnum = random.nextInt(10)+1;

if(i==1&cellnum==1)ok = false; 
if(cellnum==cellnumber[i][j-1]+1|cellnum==cellnumber[i-1][j]+1|cellnum==cellnumber[i+1][j]+1)ok = false; 
if(cellnum==cellnumber[i][j-1]-1|cellnum==cellnumber[i-1][j]-1|cellnum==cellnumber[i+1][j]-1)ok = false; 
 		if(ok)newcellnumber[i][j] = cellnum;
		}
	}

	/**
	 * Clears newcellnumber and gives each empty cell left of, right of or below a path cell a
	 * filler value. It then copies the fillers into cellnumber and finally gives any still-empty
	 * cell a plain random 1..10. Filler checks read only cellnumber, which holds just the path
	 * until the merge, so fillers do not see each other.
	 */
	public void completecellnums(){
		Random random=new Random(); int cellnum;
		for(int j = 0; j < 7; j++)for(int i = 0; i < 10; i++)newcellnumber[i][j] = 0;
                for(int j = 1; j < 6; j++)for(int i = 1; i < 9; i++){if(cellnumber[i][j] > 0){
// The newcellnumber check fills a cell beside two path cells only once, by whichever path cell the
// row-by-row scan reaches first.
if(i>1 & cellnumber[i-1][j] == 0 & newcellnumber[i-1][j] == 0)agivevaluetocell(i-1,j); 
if(i<8 & cellnumber[i+1][j] == 0 & newcellnumber[i+1][j] == 0)agivevaluetocell(i+1,j);   
if(j<5 & cellnumber[i][j+1] == 0 & newcellnumber[i][j+1] == 0)bgivevaluetocell(i,j+1);
}}

		for(int i = 1; i < 9; i++)for(int j = 1; j < 6; j++)if(cellnumber[i][j] == 0)cellnumber[i][j] = newcellnumber[i][j]; 
                for(int i = 1; i < 9; i++)for(int j = 1; j < 6; j++)if(cellnumber[i][j] == 0){
cellnum = random.nextInt(10)+1; cellnumber[i][j] = cellnum;    
}
	}

	/**
	 * Left gets 2..7 carrots and right gets the rest of 9, so the sides always differ; left 4
	 * gives right 5.
	 */
	public void choosecarrots(){Random random=new Random(); 
	leftcarrots = random.nextInt(6) + 2; rightcarrots = 9 - leftcarrots; }

	public void imagesrun(){
	// Retries whole walks until makecells reports a complete path.
	errorisfound = true;while(errorisfound)makecells();
	// The rabbit starts in the row 1 column holding 1.
	for(int i = 1; i < 9; i++)if(cellnumber[i][1] == 1)irabbit = i;  
	leftcarrotsnumLabel.setIcon(num1GIcon);textleftcarrotsnumLabel.setText(""); rightcarrotsnumLabel.setIcon(num1GIcon);textrightcarrotsnumLabel.setText("");
	leftcarrotsnumLabel.setBounds(-1000,0,0,0);rightcarrotsnumLabel.setBounds(-1000,0,0,0);
	for(int j = 1; j < 10; j++){leftcarrotsLabel[j].setBounds(-1000,0,0,0);rightcarrotsLabel[j].setBounds(-1000,0,0,0); }

	completecellnums();
	// The rabbit counts as standing on cell 1 in row 1, so the first correct click is the cell
	// holding 2. wait stays true until rabbitentering finishes.
	jrabbit = 1;currentnumber = 1; choosecarrots();
	endgame = false; wait = true; instructions1bLabel.setIcon(instructionsfalseIcon);instructions2bLabel.setIcon(instructionsfalseIcon);instructionsbenabled = false;

	for(int i = 1; i < 9; i++)for(int j = 1; j < 6; j++){cellLabel[i][j].setBounds(xcellLabel[i],ycellLabel[j],cellwidth,cellheight); if(cellnumber[i][j] > 0)cellLabel[i][j].setIcon(IconG[cellnumber[i][j]]); }
	helpnumLabel.setBounds(-1000,0,0,0);
	for(int i = 1; i < 4; i++){rabbitaLabel[i].setBounds(-1000,0,0,0);rabbitbLabel[i].setBounds(-1000,0,0,0); }

	xrabbit = xcellLabel[irabbit]+(int)(5*xpixel);
	stepbefore = 2;

	int xll = 120; int yll = 520; int xwd = 80; int yhg = 22;
	// Carrots stack downward from y 520, one label per carrot at indexes 1..count, which help
	// relies on when it parks the highest index.
	for(int i=1; i<leftcarrots+1; i++){yll += (int) (20*ypixel);findtheposition(xll,yll,xwd,yhg);leftcarrotsLabel[i].setBounds(xpos,ypos,xwidth,yheight);}
	int xrr = 1170; int yrr = 520; int xwr = 80; int yhr = 22;
	for(int i=1; i<rightcarrots+1; i++){yrr += (int) (20*ypixel);findtheposition(xrr,yrr,xwr,yhr);rightcarrotsLabel[i].setBounds(xpos,ypos,xwidth,yheight);}
	

	rabbitentering rabentering = new rabbitentering();new Thread(rabentering).start();
		
	}



/**
 * One listener class serves every clickable label and tells them apart by event source.
 */
class theMouseListener extends MouseInputAdapter{
	   
public theMouseListener(){}

	public void mouseClicked(final MouseEvent event){

		if(event.getSource() == circle1Label){circle1Label.setIcon(circledotIcon);circle2Label.setIcon(circleWIcon);withsound = true;}
		if(event.getSource() == circle2Label){circle1Label.setIcon(circleWIcon);circle2Label.setIcon(circledotIcon);withsound = false;}

		// Cell clicks count only while nothing is animating and the round is not over. A click on
		// the cell left of, below, right of or above the rabbit sets stepnum 1, 2, 3 or 4 and
		// starts rabbitmove, and other cells are ignored. wait is set before the thread starts, so
		// a second click cannot start another move.
		if(!endgame & !wait)
		for(int i = 1; i < 9; i++)for(int j = 1; j < 6; j++){
	 		if(event.getSource()==cellLabel[i][j]){
			stepnum = 0; 
			if(i == irabbit & j == jrabbit+1)stepnum = 2;
			if(i == irabbit+1 & j == jrabbit)stepnum = 3;
			if(i == irabbit-1 & j == jrabbit)stepnum = 1;
			if(i == irabbit & j == jrabbit-1)stepnum = 4;
			if(stepnum>0){wait = true;rabbitmove rabbitms = new rabbitmove();new Thread(rabbitms).start();}
			}
		}
		
 		// Play starts a round only when enabled, and disables itself and help before the round
 		// begins.
 		if(event.getSource()==playbLabel & playbenabled){playbLabel.setIcon(playfalseIcon);playbenabled = false;helpbLabel.setIcon(helpfalseIcon);helpbenabled = false;imagesrun();} 
		if(event.getSource()==helpbLabel & helpbenabled){help helps = new help();new Thread(helps).start();}
		if(event.getSource()==instructions1bLabel & instructionsbenabled){theinstruction = 1;instructions instructs = new instructions();new Thread(instructs).start();}
		if(event.getSource()==instructions2bLabel & instructionsbenabled){theinstruction = 2;instructions instructs = new instructions();new Thread(instructs).start();}		
	    }
   
	public void mouseDragged( final MouseEvent event){}
 	public void mousePressed(final MouseEvent event){}
	public void mouseReleased(final MouseEvent event){}
	public void mouseEntered(final MouseEvent event){}   
   	public void mouseExited(final MouseEvent event){}
       
	}


/**
 * Slides two copies of the river image, one screen width apart, rightward one pixel every 10 ms
 * and wraps after a full width, so the strip looks continuous. It loops until an exception ends
 * it.
 */
class riverrun implements Runnable{
	int dx = 0;
	public riverrun(){}
	public void run(){try{
backgroundLabel.setBounds(0,0,screenW,screenH);
		while(true){
riverLabel1.setBounds(dx,0,screenW,screenH);riverLabel2.setBounds(-screenW+dx,0,screenW,screenH);dx++; if(dx>screenW){dx = 0;} Thread.sleep(10);
}
	
}
catch (Exception excep){}
	} 
}

/**
 * Animates one hop in direction stepnum, updates irabbit or jrabbit, then checks the landing cell
 * against currentnumber + 1. A wrong cell ends the round, and a right one advances currentnumber;
 * reaching row 5 leads into the carrot questions. Any exception, including an interrupted sleep,
 * ends the run silently.
 */
class rabbitmove implements Runnable{
	
public rabbitmove(){}

	public void run(){
		helpbLabel.setIcon(helpIcon);helpbenabled = true;
		instructions1bLabel.setIcon(instructionsIcon);instructions2bLabel.setIcon(instructionsIcon);instructionsbenabled = true;
		try{
			if(stepnum == 1){
				// On turning to a new sideways direction, the turning frame is shown in place for
				// 200 ms first. A sideways hop covers 2 × 40 = 80 design pixels, one column width,
				// rising 20 and falling back 20.
				if(stepbefore != 1){rabbitbLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
					rabbitaLabel[3].setBounds(-1000,0,0,0);rabbitaLabel[2].setBounds(-1000,0,0,0);Thread.sleep(200);}
			xrabbit -= (int)(40*xpixel);yrabbit -= (int)(20*ypixel);rabbitbLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[1].setBounds(-1000,0,0,0);
			Thread.sleep(200);xrabbit -= (int)(40*xpixel);yrabbit += (int)(20*ypixel);rabbitaLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
			rabbitbLabel[1].setBounds(-1000,0,0,0);irabbit--;
			}
			if(stepnum == 3){
				if(stepbefore != 3){rabbitbLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
					rabbitaLabel[1].setBounds(-1000,0,0,0);rabbitaLabel[2].setBounds(-1000,0,0,0);Thread.sleep(200);}
			xrabbit += (int)(40*xpixel);yrabbit -= (int)(20*ypixel);rabbitbLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[3].setBounds(-1000,0,0,0);
			Thread.sleep(200);xrabbit += (int)(40*xpixel);yrabbit += (int)(20*ypixel);rabbitaLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
			rabbitbLabel[3].setBounds(-1000,0,0,0);irabbit++;
			}
			if(stepnum == 2){
				if(stepbefore ==1|stepbefore ==3){rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
					rabbitaLabel[1].setBounds(-1000,0,0,0);rabbitaLabel[3].setBounds(-1000,0,0,0);Thread.sleep(200);}
			// A downward hop moves 20 then 50 design pixels, 70 in all, near the 72-pixel row
			// spacing; the upward case reverses it.
			yrabbit += (int)(20*ypixel); rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[2].setBounds(-1000,0,0,0);
			Thread.sleep(200);yrabbit += (int)(50*ypixel); rabbitaLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitbLabel[2].setBounds(-1000,0,0,0);
			jrabbit++;
			}		
			if(stepnum == 4){
				if(stepbefore ==1|stepbefore ==3){rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
					rabbitaLabel[1].setBounds(-1000,0,0,0);rabbitaLabel[3].setBounds(-1000,0,0,0);Thread.sleep(200);}
			yrabbit -= (int)(50*ypixel); rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[2].setBounds(-1000,0,0,0);
			Thread.sleep(200);yrabbit -= (int)(20*ypixel); rabbitaLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitbLabel[2].setBounds(-1000,0,0,0);
			jrabbit--;
			}

			// Right only if the landing cell holds exactly currentnumber + 1; with currentnumber
			// 3, only a cell holding 4 continues.
			boolean righttype = true;if(cellnumber[irabbit][jrabbit] != currentnumber+1)righttype = false;
			if(righttype == false){int yrm = yrabbit;
				endgame = true;if(stepnum == 4)stepnum = 2;
				// The wrong cell slides down four times by 20 design pixels, 50 ms apart, and
				// stays there until imagesrun resets its bounds.
				for(int i = 1; i < 5; i++){yrm += (int) (20*ypixel);cellLabel[irabbit][jrabbit].setBounds(xcellLabel[irabbit],yrm,cellwidth,cellheight);Thread.sleep(50); }
				// Play is re-enabled here after a failure, or by rabbitwait after the exit walk.
				playbLabel.setIcon(playIcon);playbenabled = true;helpbLabel.setIcon(helpfalseIcon);helpbenabled = false;
				instructions1bLabel.setIcon(instructionsfalseIcon); instructions2bLabel.setIcon(instructionsfalseIcon);instructionsbenabled = false;
			}

	if(righttype){
	stepbefore = stepnum;
	// On row 5, help and instructions are disabled, the rabbit hops twice more off the grid and is
	// parked, and the two answer boxes appear.
	if(jrabbit == 5){helpbLabel.setIcon(helpfalseIcon);helpbenabled = false;instructions1bLabel.setIcon(instructionsfalseIcon); instructions2bLabel.setIcon(instructionsfalseIcon);instructionsbenabled = false;
		for(int i = 1; i<3; i++){
		yrabbit += (int)(20*ypixel); rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[2].setBounds(-1000,0,0,0);
		Thread.sleep(200);yrabbit += (int)(30*ypixel);rabbitaLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitbLabel[2].setBounds(-1000,0,0,0);
		}
		rabbitaLabel[2].setBounds(-1000,0,0,0);Thread.sleep(200);

		findtheposition(20,600,80,60);leftcarrotsnumLabel.setBounds(xpos,ypos,xwidth,yheight); textleftcarrotsnumLabel.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(1250,600,80,60);rightcarrotsnumLabel.setBounds(xpos,ypos,xwidth,yheight); textrightcarrotsnumLabel.setBounds(xpos,ypos,xwidth,yheight);

		// rabbitwait loops its idle animation until wait turns false, then reads rabbitdirection,
		// which is set only after both answers.
		wait = true;rabbitdirection = 0;
rabbitwait rabbitwt = new rabbitwait();new Thread(rabbitwt).start();
		boolean rightstuff = false;

		int previousnum = 0;boolean errorsay = false;
		if(withsound){Sound.play("Files/ASounds/pressforleft.wav");Thread.sleep(6000);}
		// -1 means no key yet; the loop polls keyboardnum without sleeping until the typed digit
		// equals leftcarrots.
		keyboardnum = -1; 
		while(rightstuff == false){
			textleftcarrotsnumLabel.setText("");
			if(keyboardnum > -1){
				if(keyboardnum == leftcarrots){leftcarrotsnumLabel.setIcon(num1GIcon);rightstuff = true;textleftcarrotsnumLabel.setText(Integer.toString((keyboardnum)));}
				else{if(keyboardnum != previousnum & !errorsay){ previousnum = keyboardnum;errorsay = true;leftcarrotsnumLabel.setIcon(num1RIcon);
 					textleftcarrotsnumLabel.setText(Integer.toString((keyboardnum)));
					if(withsound){Sound.play("Files/Sounds/arenot.wav");Thread.sleep(1250);
					Sound.play("Files/Sounds/N"+Integer.toString(keyboardnum)+".wav");Thread.sleep(800);
					if(keyboardnum>leftcarrots){Sound.play("Files/ASounds/areless.wav");}else{Sound.play("Files/ASounds/aremore.wav");}Thread.sleep(1200);
					Sound.play("Files/Sounds/tryagain.wav");Thread.sleep(1200);}else{Thread.sleep(1250);}
					errorsay = false;
				}
				}
			 	
				}
		}
		// Reset so the digit typed for the left answer is not taken as the right answer.
		keyboardnum = -1;
		if(withsound){Sound.play("Files/ASounds/pressforright.wav");Thread.sleep(6000);}
		rightstuff = false; previousnum = 0;errorsay = false;
		while(rightstuff == false){
			textrightcarrotsnumLabel.setText("");
			if(keyboardnum > -1){
				if(keyboardnum == rightcarrots){rightcarrotsnumLabel.setIcon(num1GIcon);rightstuff = true;textrightcarrotsnumLabel.setText(Integer.toString((keyboardnum)));}
				else{if(keyboardnum != previousnum & !errorsay){ previousnum = keyboardnum;errorsay = true;rightcarrotsnumLabel.setIcon(num1RIcon);
 					textrightcarrotsnumLabel.setText(Integer.toString((keyboardnum)));
					if(withsound){Sound.play("Files/Sounds/arenot.wav");Thread.sleep(1250);
					Sound.play("Files/Sounds/N"+Integer.toString(keyboardnum)+".wav");Thread.sleep(800);
					if(keyboardnum>rightcarrots){Sound.play("Files/ASounds/areless.wav");}else{Sound.play("Files/ASounds/aremore.wav");}Thread.sleep(1200);
					Sound.play("Files/Sounds/tryagain.wav");Thread.sleep(1200);}else{Thread.sleep(1250);}
					errorsay = false;
				}
				}
			 	
				}
		}

		// The rabbit leaves toward the side with more carrots: 2 (right) when left has fewer,
		// otherwise 1 (left). Equal counts, which help allows only when both are zero, go left.
		if(leftcarrots < rightcarrots){rabbitdirection = 2;} else{rabbitdirection = 1;}

		// endgame keeps grid clicks blocked, and clearing wait ends rabbitwait's idle loop.
		endgame = true;wait = false;
	
	
	}
		// Runs after every correct hop, including the last, so the next click must reach the
		// following number.
		currentnumber++;wait = false;}

	}
	catch (Exception excep){	
	}
	}



	
}

class rabbitentering implements Runnable{
	
public rabbitentering(){}

	/**
	 * Hops the rabbit in from near the right edge, above the grid, about 60 design pixels per hop
	 * until it reaches the starting column. It then turns down and makes two 50-pixel hops onto
	 * the grid top, and only then enables help, instructions and cell clicks by clearing wait.
	 */
	public void run(){
		float xspeed = 30;
		xrabbit = (int) (1330*xpixel);yrabbit = ycellLabel[1]-(int)(110*ypixel);
		try{
			rabbitaLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
			// Each hop can overshoot by up to 60 pixels, so x is snapped to the column after the
			// loop.
			while(xrabbit > xcellLabel[irabbit]){
			xrabbit -= (int)(xspeed*xpixel);yrabbit -= (int)(10*ypixel);rabbitbLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[1].setBounds(-1000,0,0,0);
			Thread.sleep(200);xrabbit -= (int)(xspeed*xpixel);yrabbit += (int)(10*ypixel);rabbitaLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
			rabbitbLabel[1].setBounds(-1000,0,0,0);
			Thread.sleep(150);
			}xrabbit = xcellLabel[irabbit];

				rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[1].setBounds(-1000,0,0,0);rabbitaLabel[3].setBounds(-1000,0,0,0);
				Thread.sleep(200);

	for(int i = 1; i<3; i++){
		yrabbit += (int)(20*ypixel); rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[2].setBounds(-1000,0,0,0);
		Thread.sleep(200);yrabbit += (int)(30*ypixel);rabbitaLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitbLabel[2].setBounds(-1000,0,0,0);
	}
	helpbLabel.setIcon(helpIcon);helpbenabled = true;
	instructions1bLabel.setIcon(instructionsIcon);instructions2bLabel.setIcon(instructionsIcon);instructionsbenabled = true;
	wait = false;
		}		
		catch (Exception excep){}
		} 
}




/*----------------------------------    class waiting for other answer       ----------------------------------------------
  --------------------------------------------------------------------------------------------------------------------- */

class rabbitwait implements Runnable{
	
public rabbitwait(){}

	/**
	 * Cycles the rabbit through its down, left and right poses while wait is true. It then turns
	 * toward rabbitdirection and hops 2 × 25 design pixels per cycle until reaching the exit x,
	 * and finally re-enables play. A rabbitdirection other than 1 or 2 skips the walk.
	 */
	public void run(){
		try{
while(wait){	rabbitaLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);Thread.sleep(200);rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
rabbitaLabel[2].setBounds(-1000,0,0,0);Thread.sleep(200);rabbitaLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitbLabel[2].setBounds(-1000,0,0,0);
Thread.sleep(200);rabbitbLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[1].setBounds(-1000,0,0,0);
Thread.sleep(500);rabbitaLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitbLabel[1].setBounds(-1000,0,0,0);
Thread.sleep(200);rabbitbLabel[2].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[2].setBounds(-1000,0,0,0);Thread.sleep(200);
rabbitaLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitbLabel[2].setBounds(-1000,0,0,0);Thread.sleep(200);
rabbitbLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[3].setBounds(-1000,0,0,0);
Thread.sleep(500);rabbitbLabel[3].setBounds(-1000,0,0,0);}

// Exit x is 210 design pixels on the left, 1060 when the right has more carrots, or -200 when both
// sides are empty.
int xexit = (int) (210*xpixel);
if(rightcarrots>leftcarrots){xexit = (int) (1060*xpixel); }
if(rightcarrots == 0 & leftcarrots == 0){xexit = (int) (-200*xpixel); }


if(rabbitdirection == 1){
			rabbitaLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
			Thread.sleep(500); rabbitbLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[1].setBounds(-1000,0,0,0);	
			Thread.sleep(500);rabbitbLabel[1].setBounds(-1000,0,0,0);	

	while(xrabbit > xexit){	

	xrabbit -= (int)(25*xpixel);yrabbit -= (int)(10*ypixel);rabbitbLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[1].setBounds(-1000,0,0,0);
	Thread.sleep(200);xrabbit -= (int)(25*xpixel);yrabbit += (int)(10*ypixel);rabbitaLabel[1].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
	rabbitbLabel[1].setBounds(-1000,0,0,0);
	Thread.sleep(150);
	
		}
}
if(rabbitdirection == 2){
			rabbitaLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
			Thread.sleep(500); rabbitbLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[3].setBounds(-1000,0,0,0);	
			Thread.sleep(500);rabbitbLabel[3].setBounds(-1000,0,0,0);	

	while(xrabbit < xexit){	

	xrabbit += (int)(25*xpixel);yrabbit -= (int)(10*ypixel);rabbitbLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);rabbitaLabel[3].setBounds(-1000,0,0,0);
	Thread.sleep(200);xrabbit += (int)(25*xpixel);yrabbit += (int)(10*ypixel);rabbitaLabel[3].setBounds(xrabbit,yrabbit,rabbitawidth,rabbitaheight);
	rabbitbLabel[3].setBounds(-1000,0,0,0);
	Thread.sleep(150);
	
		}
}
playbLabel.setIcon(playIcon);playbenabled = true;

		}		
		catch (Exception excep){}
		} 
}



/*----------------------------------    class help       ----------------------------------------------
  ---------------------------------------------------------------------------------------------------*/


class help implements Runnable{
		
	/**
	 * Shows and says the number the next correct cell holds (currentnumber + 1), with buttons and
	 * clicks blocked meanwhile. It then re-enables the buttons and takes one carrot away as the
	 * hint's cost.
	 */
	public void run(){
instructions1bLabel.setIcon(instructionsfalseIcon);instructions2bLabel.setIcon(instructionsfalseIcon);instructionsbenabled = false; 
helpbLabel.setIcon(helpfalseIcon);helpbenabled = false;
		wait = true;		
	try{

		helpnumLabel.setIcon(IconG[currentnumber+1]);Thread.sleep(100);
findtheposition(150,120,90,70); helpnumLabel.setBounds(xpos,ypos,xwidth,yheight);
Sound.play("Files/ASounds/click.wav");Thread.sleep(1900);
Sound.play("Files/Sounds/N"+Integer.toString((currentnumber+1))+".wav");Thread.sleep(800);

instructions1bLabel.setIcon(instructionsIcon);instructions2bLabel.setIcon(instructionsIcon);instructionsbenabled = true;
helpbLabel.setIcon(helpIcon);helpbenabled = true;


// Picks a side at random, then overrides it so the two sides never become equal unless both reach
// zero. With left 4 and right 3, the difference of one forces removal from the right, giving 4 and
// 2. An empty side forces the other, and with both empty nothing is removed.
Random random=new Random();
int alegio = random.nextInt(2) + 1;	
if(leftcarrots - rightcarrots == 1 & rightcarrots > 0){alegio = 2;}
if(rightcarrots - leftcarrots == 1 & leftcarrots > 0){alegio = 1;}
if(rightcarrots == 0){alegio = 1;}
if(leftcarrots == 0){alegio = 2;}
if(leftcarrots == 0 & rightcarrots == 0){alegio = 3;}
// The label at the index equal to the count is the last one shown, so parking it and then
// decrementing keeps labels 1..count visible.
if(alegio==1){leftcarrotsLabel[leftcarrots].setBounds(-1000,0,0,0);leftcarrots--;}
if(alegio==2){rightcarrotsLabel[rightcarrots].setBounds(-1000,0,0,0); rightcarrots--;}

		helpnumLabel.setBounds(-1000,0,0,0);

		wait = false;	
		}		
		catch (Exception excep) {}		
	}
}



/*----------------------------------    class key listener       ----------------------------------------------
  ----------------------------------------------------------------------------------------------------------*/

class MyKeyListener extends KeyAdapter{
	/**
	 * Key codes 48..57 are the top-row digits and 96..105 the keypad digits, both mapped to 0..9;
	 * other keys leave keyboardnum unchanged. Keypad 7 is 103, giving 7.
	 */
	public void keyPressed(KeyEvent e) {
		if(e.getKeyCode() > 47 & e.getKeyCode() < 58){keyboardnum = e.getKeyCode()-48;}
		if(e.getKeyCode() > 95 & e.getKeyCode() < 106){keyboardnum = e.getKeyCode()-96;}		
	}
}


class instructions implements Runnable{
		
	/**
	 * Plays the spoken instructions chosen by theinstruction (1 or 2), blocking buttons and cell
	 * clicks while the clips play, then re-enables them. The fixed sleeps are the waits between
	 * clips.
	 */
	public void run(){
		wait = true;
		instructions1bLabel.setIcon(instructionsfalseIcon);instructions2bLabel.setIcon(instructionsfalseIcon);instructionsbenabled = false; 
		helpbLabel.setIcon(helpfalseIcon);helpbenabled = false;	
try{


if(theinstruction == 1){
Sound.play("Files/ASounds/helplagos.wav");Thread.sleep(5300);
Sound.play("Files/ASounds/topass.wav");Thread.sleep(5900);
Sound.play("Files/Sounds/clickquestionmark.wav");Thread.sleep(2100);
}	
if(theinstruction == 2){
Sound.play("Files/ASounds/instructions.wav");Thread.sleep(3100);
}

instructions1bLabel.setIcon(instructionsIcon);instructions2bLabel.setIcon(instructionsIcon);instructionsbenabled = true;
helpbLabel.setIcon(helpIcon);helpbenabled = true;


wait = false;	
		}		
		catch (Exception excep) {}		
	}
}


}//NewFrame
