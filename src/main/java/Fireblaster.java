import com.sun.midp.lcdui.DefaultDeviceCaps;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Fireblaster extends MIDlet  {

  private Display display;
  public ImageView iv;  
  
  public int WIDTH;
  public int HEIGHT;  

  Timer  t;
  
  public final int RNDSTEP  = 2;			//Amount of change for moving
  /**
   * Modulus for the random step, so r.nextInt() % RNDMOD ranges over -5..5.
   */
  public final int RNDMOD   = 6;
  
  public final int WHITE    = 0xffffff;
  public final int BLACK    = 0x0;
  public final int RED      = 0xff0000;
  public final int GREEN    = 0x00ff00;
  public final int BLUE     = 0x0000ff;
  public final int GRAY     = 0xcccccc;
  public final int YELLOW   = 0xffff00;
  public final int MAGENTA  = 0xff00ff;
  public final int CYAN     = 0x00ffff;  
  
  /**
   * Column indices into each blob row. They must stay 0..12 and unique, matching the 13-wide rows.
   */
  public final int BX     	= 0;     // coordinates  
  public final int BY     	= 1;     
  public final int TYPE		= 2;     // trajectory
  public final int BWAIT  	= 3;
  public final int BTWRAPLEN  	= 4;
  public final int BPATHIDX     = 5;
  public final int BIMGIDX 	= 6;
  public final int BIMLISTNO  	= 7;     
  public final int BPATHNO  	= 8;
  /**
   * Takes BOFF, BON or BGHOST.
   */
  public final int USED    	= 9;     // in use, if 0 free
  public final int BLIMITFN  	= 10;    // bounds check type
  public final int BLCOLOR  	= 11;   
  public final int BTWRAPIDX    = 12;    
  
  public final int TBLOB     	=  0;     // trajectory types
  public final int IBLOB     	=  1;     
  public final int VBLOB     	=  2;     
	
  public final int BON     	=  1;     // status
  public final int BOFF     	=  0;     
  public final int BGHOST      	=  2;     
      	
  /**
   * Path opcodes are negative so they can be told apart from the dx,dy pairs they are mixed with.
   * A step value must never equal any of -501..-509. PRPT, PEND and PDELAY take one word after
   * them, and PABSXY and PTXTWRAP take two.
   */
  public final int PRPT     	=  -501;   //repeat string foll. 
  public final int PDELAY   	=  -502;   //repeat img foll.
  /**
   * PCHANGE is followed by a path number. Paths 4→5→6→7→4 form a loop: each has eight 4-pixel
   * steps, so the mover traces a 32-pixel square and ends where it began.
   */
  public final int PCHANGE  	=  -503;   //change to new path seg
  public final int PEND     	=  -504;   //Stop path
  public final int PAI      	=  -505;   //Use AI with these params
  public final int CC  	    	=  -506;   //change colour
  public final int PFIRE  	=  -507;   //fire off bullet
  public final int PABSXY  	=  -508;   //set to abs x,y no. after
  
  public final int PTXTWRAP  	=  -509;   //rotate text  
  
  public final int YCHECK		= 1;
  public final int XCHECK       = 2;
  public final int BULLETCHECK  = 3;
  public final int MANBULCHK    = 4;
  
    // AI  
  
  public final int RNDMOVER     	= 100;	
  public final int INTELLIBULLET   	= 101;  

  public final int STDBULLET	        = 200;
  
//Screen and character positions and bullet motion. >>>
  
  public final int DEFCOL  = 0xffffff;  
  
  /**
   * Inclusive range of blob rows used for enemy bullets (rows 7, 8, 9).
   */
  public final int FIREMIN = 7;
  public final int FIREMAX = 9;
  
    public final int PLAYX    =  2048;
  public final int PLAYY    =  128;  
  public int playx_idx = 0;
  public int playy_idx = 0;
  
  public final int SCREENX =  128;
  public final int SCREENY =  128;  

  public final int STATE_INTRO         = 1;
  public final int STATE_READY         = 2;
  public final int STATE_PLAY          = 3;
  public final int STATE_NEXT_LEVEL    = 4;
  public final int STATE_GAME_OVER     = 5;    
  public final int STATE_KILLED        = 6;
  public final int STATE_HI_SCORE      = 7;
  public final int STATE_SETUP_LEVEL   = 8;
  
  public int app_state = STATE_SETUP_LEVEL;

  public final int MOUNT_MAX_ELEMENTS = 8;
  public final int IN_FRONT = 0;
  public final int MOUNT_TOTX =  210;

  public final int [] mountx =
  {
     0,  50,  50,  30,  20,  10,  20,  30,  50,  50, 30,  20,  10,  20,  30
  };
  
  public final int [] mounty =
  {
     SCREENY,  90, SCREENY, 100, 110,  90,  97, SCREENY,  90, SCREENY, 100, 110, 90, 97, SCREENY
  };
  
//Stars  
  
  int MAXSTARCOLS = 5;
  int [] startcols = {0xffffff, 0xaaaaaa, 0x808080, 0xffffff, 0xbbbbbb};
  
  int MAXSTARS             = 25;
  int [] starsx  =     
  {
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000
                                                                  
  };
  
  int [] starsy    = 
  {
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,  1000,
    1000, 1000,  1000
                                                                  
  };

  int [] starspeed =
  {
     0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
     0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
     0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
     0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
     0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
     0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
     0,  0,  0 
  };

//Score strings.    - - - - - - - - - - - - -
  int score = 0;
  int hi_score = 0;
  String score_txt = null;
  String hi_score_txt = null;
  
//Ship defines
  
  public final int MAN_LEFT  = 1;
  public final int MAN_RIGHT = 2;
  public final int MAN_STOP  = 3;
  
  public final int MAN_FIRE  = 1;
  public final int MAN_IDLE  = 0;

//Man (player) co-ords - - - - - - - - - - - - -  
  
  int manx = 50, many = 120;   //centre of ship.

//- - - - - - - - - - - - - - - - - - - - - - -  
//Man action, direction and scatter.
  int manact = 0, scatter_by = 0, scatter_idx = 0;
  
  public DefaultDeviceCaps def;
/* >>blobs<< */
  
  public final int NMYSTART  = 10;
  /**
   * Inclusive, so rows NMYSTART..NMYEND are the four Yu rows.
   */
  public final int NMYEND    = 13;
  public final int MAINBLOB  = 0;
  /**
   * Both names refer to row 0, the player's blob.
   */
  public final int MANBLOB   = 0;
    
  public int mandir = MAN_STOP; 
  int lives = 3;
  /**
   * First blob row for man bullets. The three rows from here are the "Bullet for man" rows.
   */
  public final int MANBULLET = 16;
  /**
   * Number of man bullet rows in use. Must not exceed 3, since row 19 follows them.
   */
  int manbullets = 3;
  
  public final int AUTOPLAY = 14;
  
  public String [] wraplist = {null, null};   //Wrapping text
  
/* Matrix for tile strip (row) ... play in bricks */

  public final int YUL = 25;
  public final int YUR = 26;
  public final int YDR = 27;
  public final int YDL = 28;
  public final int YL  = 29;
  public final int YR  = 30;
  public final int YD  = 31;
  public final int YU  = 32;
  public final int YM  = 33;
  
  public final int LEVEL_X = 8;
  public final int LEVEL_Y = 8;
  
  public final int BLOCK_STEP_X = 16;
  public final int BLOCK_STEP_Y = 16;
  
  int matrix_level = 0;
  /**
   * One flat LEVEL_X*LEVEL_Y = 64 cell array per level, row-major, so cell (x,y) is at y*8+x. At
   * 16 pixels per block, 8 blocks fill the 128-pixel screen.
   */
  public int matrix [][] =
  {

     {         
       YUL,  YU,  YU,  YU,  YU,  YU,  YU, YUR,
       YL ,  YM,  YM,  YM,  YM,  YM,  YM,  YR ,
       YL ,  YM,  YM,  YM,  YM,  YM,  YM,  YR ,
       YL ,  YM,  YM,  YM,  YM,  YM,  YM,  YR ,
       YL ,  YM,  YM,  YM,  YM,  YM,  YM,  YR ,
       YL ,  YM,  YM,  YM,  YM,  YM,  YM,  YR ,
       YL ,  YM,  YM,  YM,  YM,  YM,  YM,  YR ,
       YDL,  YD,  YD,  YD,  YD,  YD,  YD,  YDR
     }
       
  };

  public final int VO_MOVE  = -601;
  public final int VO_LART  = -602;
  public final int VO_RECT  = -603;
  public final int VO_CIRC  = -604;
  public final int VO_COLOR = -605;  
  public final int VO_FILL  = -606;  
  public final int VO_END   = -607;  
  public final int VO_LINE  = -608;    
  
  /**
   * Each shape is an opcode stream ended by VO_END. Like the path codes, the opcodes sit at
   * -601..-608, so operand values (such as -20) must stay clear of that range.
   */
  public int vectorobject[][] = 
  {
    
    //Main baddy   
    {
       VO_MOVE, 5, 5,
       VO_LART, VO_LINE, -20,-20,
       VO_RECT, 30,20,
       VO_FILL,
       
       VO_MOVE, 30,0,
       VO_RECT, 20,20,
       VO_MOVE,20,0,
       
       VO_COLOR,(0x567854),
       VO_CIRC, 20,20,
       
       VO_END
    },
    //Other   
    {
       
       VO_RECT, 10,4, 
       VO_COLOR,(0xffff00),
       VO_FILL,  
       VO_RECT, 8,4,
         
       VO_END

    },  
    //Yresistor   
    {
       
       VO_LART, VO_RECT, 100,14, 
       VO_COLOR,(0xffffff),
       VO_FILL,             

       VO_MOVE, 16,0,
       VO_RECT, 84,14, 
         
       VO_END

    }    
    
   };
                     
   /**
    * Row 27 is the Ready blob. Its path 20 waits 25, moves three still steps, then ends.
    */
   public int READYBLOB = 27;
   /**
    * Row count of blob below, rows 0..32. Each row holds 13 columns indexed by BX..BTWRAPIDX.
    */
   public int blobcnt = 33;
//Now init the many blobs we use for the movers, bullets, & col check.  
  public int blob[][] =
  {
    {50, 110,  IBLOB, 0,0,0, 0,   8,  3, BON, 0, 0xffffff,  0},  //Main blobber !
    {30, 90,  TBLOB, 0,0,0, 0,  0,  0, 0, 0, 0xffffff,  0},  //Dodger        
    {30, 90,  TBLOB, 0,0,0,  0,  1,  1, 0, 0, 0xffffff,  0},  //Inv bullet
    {10, 111,  TBLOB, 0,0,0, 0,  2,  2, 0, YCHECK, 0xffffff,  0},    //Turret 
    {30, 30, IBLOB, 0,0,0, 0,  6,  4, 0, 0,    0xffffff,  0},    //Yi-i attacker
    {50, 15, IBLOB, 0,0,0, 0,  7,  4, 0, 0,    0xffffff,   0},    //Yi-i attacker 
    {50, 100,  TBLOB,0,0,0, 0,  4, 9, 0, 0, 0xffffff,   0},  //Fake Bullet 0
    {50, 100,  TBLOB,0,0,0, 0,  4, 9, 0, 3, 0xffffff,   0},  //Fake Bullet 1
    {50, 100,  TBLOB,0,0,0, 0,  4, 9, 0, 3, 0xffffff,   0},  //Fake Bullet 2
    {50, 100,  TBLOB,0,0,0, 0,   4,  9, 0, 3, 0xffffff,   0},  //Fake Bullet 3
      
    {  SCREENX, 0,    IBLOB, 40,0,0, 0,  7, 12, BON, 0, 0xffffff,   0},  //Yu
    {  SCREENX, 0,    IBLOB, 44,0,0, 0,  7, 12, BON, 0, 0xffffff,   0},  //Yu
    {  SCREENX, 0,    IBLOB, 48,0,0, 0,   7, 12, BON, 0, 0xffffff,   0},  //Yu
    {  SCREENX, 0,    IBLOB, 52,0,0, 0,   7, 12, BON, 0, 0xffffff,   0},  //Yu
    {  50, 9, TBLOB, 0,0,0, 0,   9, 13, BON, 0, 0xffffff,   1},  //Text Wrap
    {  55, 85, IBLOB, 0,0,0, 0,   10,  14, 0, 0, 0xffffff,   0},  //Auto Man
    {  0, 0, IBLOB, 0,0,0, 0,  5, 15, 0, MANBULCHK, 0xffffff,   0},  //Bullet for man
    {  0, 0, IBLOB, 0,0,0, 0,  5, 15, 0, MANBULCHK, 0xffffff,   0},  //Bullet for man
    {  0, 0, IBLOB, 0,0,0, 0,   5,  15, 0, MANBULCHK, 0xffffff, 0},  //Bullet for man
    
    { 12, 26,  VBLOB, 0,0,0, 0, 18, 18, 0, 0, 0xffffff,   0},   //Amp	
    { 4, 2, VBLOB, 0,0,0, 0,  12, 17, 0, 0, 0,   0},        //Circle 
    { 55, 80, IBLOB, 0,0,0, 0,   13, 3, 0, 0, 0xffffff,   0},   //YelRes 
     { 14, 20, TBLOB, 0,0,0, 0,  14, 3, 0, 0, 0,   0},      //Chip
    { 30, 38, TBLOB, 0,0,0, 0,  15, 3, 0, 0, 0,   0},      //Chip
       { 30, 54, TBLOB, 0,0,0, 0,  16, 3, 0, 0, 0,   0},   //Chip
    { 13, 27, IBLOB, 0,0,0, 0,  17, 3, 0, 0, 0,   0},     //Chip
    { 13, 43, IBLOB, 0,0,0, 0,  19, 3, 0, 0, 0,   0},  //Chip
    
    { 50, 55, IBLOB, 0,0,0, 0,   21, 20, BON, 0, 0,   0},  //Ready
    { 110, 4, IBLOB, 0,0,0, 0,   22, 3, BON, 0, 0,   0},  //Life
    { 114, 4, IBLOB, 0,0,0, 0,   22, 3, BON, 0, 0,   0},  //Life
    { 118, 4, IBLOB, 0,0,0, 0,   22, 3, BON, 0, 0,   0},  //Life

    {  3, 9,  TBLOB, 0,0,0, 0,  23,   21, BON, 0, 0,   0},  //Evil scroller
    {  54, 9,  TBLOB, 0,0,0, 0,  24,   22, BON, 0, 0xffffff,   0}
    
  };                                                            
    
  //Movement paths.



  public int movepath [][] =
  {


   
   //TBlob  - - - - - - - - - - 
   
   { 4,4,
     4,0,
     4, 8,
     4,0,
     4,0,
     -4,-4,
     -4,-4,
     -4,0,
     -4,0,
     -4,-4,
      PRPT,
   },


   { 0,0,
     0,0,
     0,0,
     40,0,
     -40,0,
     PRPT,
    },    

  
     { 0,-1, 
       PRPT, 
    },   
   
    { 0,0,  
      PRPT, 
    },   
    
    { 4, 0,
      4, 0,
      4, 0,
      PFIRE, STDBULLET,
      4, 0,
      4, 0,
      4, 0,
      4, 0,
      4, 0,

      PCHANGE, 5,      
      
    },        


    { 0,4,
      0,4,
      0,4,
      0,4,
      0,4,
      0,4,
      0,4,
      0,4,
      PCHANGE, 6,           

    },        

    { -4,0,
      -4,0,
      -4,0,
      -4,0,
      -4,0,
      -4,0,
      -4,0,
      -4,0,
      PCHANGE, 7,           

    },        

    { 0,-4,
      0,-4,
      0,-4,
      0,-4,
      0,-4,
      0,-4,
      0,-4,
      0,-4,
      PCHANGE,4,           

    },        

    { 
      0,-3,
      CC,  0xff0000,
      
      0,-3,
      CC,  0xffffff,
      
      0,-3,
      CC,  0xff0000,
      
      0,-3,
      CC,  0xffffff,
      
      0,-3,
      CC,  0xff0000,
      
      0,-3,
      CC,  0xffffff,      
      
      0,-3,
      CC,  0xff0000,
      
      0,-3,
      CC,  0xffffff,
      
      0,-3,
      CC,  0xff0000,
      
      0,-3,
      CC,  0xffffff,                  
      
      0,-3,
      CC,  0xff0000,
      
      0,-3,
      CC,  0xffffff,
      
      0,-3,
      CC,  0xff0000,
      
      0,-3,
      CC,  0xffffff,
      
      0,-3,
      CC,  0xff0000,
      
      0,-3,
                  
      PEND,          

    },        
  
    {0,-1, 
     CC, 0xffff00, //yellow
     PDELAY, 3,
     
     0,-1, 
     CC, 0xffffff, //white
     PDELAY, 3,     
     
     PRPT,
    },   
    
    
    { 
      
     0,0,
     PAI, RNDMOVER, 
     CC, 0xff00ff,
      PRPT,
    },         

    { 
      
     0,0,
     PAI, INTELLIBULLET, 
      
      PRPT,
    },         
    
    {0,0,

     PDELAY,40,
     
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,
     -4,4,             
	   
     2,0,
     2,0,
     PFIRE, STDBULLET,
     
     2,0,
     2,0,
     2,0,
     2,0,
     2,0,
     2,0,
     
     5,-5,
     5,-5,
     5,-5,
     5,-5,
     5,-5,
     5,-5,
     5,-5,
     5,-5,
     5,-5,
     5,-5,   
          
     PABSXY, SCREENX,0,
     
     PRPT,
    },   
    
    { 0,0,
      CC,  0xffff00,
     0,0,
      CC,  0xff0000,   
   
      PTXTWRAP, 1, 11,
      
      PRPT, 
    },   

    {0, 0, 
     0, 0, 
     0, 0,
     0, 0, 
     0, 0, 
     0, 0, 
     0, 0,
     
     PEND,
    },   

    {0, -4,
     
     PRPT, 
    }, 


    {0,0, 

     PTXTWRAP, 1, 8,
      PRPT, 
    },   

    {0,0, 
      CC, 0xffffff,            
      0,0,     
      CC, 0xff,
     
     PRPT, 
    },   

    { 0, 0,  
      CC, 0, 
      PDELAY,16,

      0,1,
      0,2,
      0,2,
      0,3,
      0,3,
      0,2,
      0,2,
      0,1,
      0,0,    
      CC, 0, 
      PDELAY,16,
      0,-1,
      0,-2,
      0,-2,
      0,-3,
      0,-3,
      0,-2,
      0,-2,
      0,-1,
      
      PRPT,      
    },     

    {0, 0, 
     0, 0, 
     0, 0,
     0, 0, 
     0, 0, 
     0, 0, 
     0, 0,
     
     PEND,
    },   

    {0,0,

     PDELAY,25,
     
     0,0,
     0,0,
     0,0,

     PEND,
    } ,     

    {0,0,

          
     CC, 0xffff00,       
     PRPT,
    }, 
      
    {0,0, 
 
     CC, 0xff0000,     
 
     PRPT,
    } 


    };
  
 /**
  * Field initializers run in declaration order, so slots 0 and 1 take score_txt and hi_score_txt
  * while both are still null. They stay null until startApp fills them.
  */
 public String  [] stringlist =
 {  score_txt,//0
    hi_score_txt,

    "Salut!",//2
    
    "Dobar Dan",
    "bon Jour",
    "Guten Tag",    
    "Shena",
    "Wagaaa!",//7
    
    ">",
    ">>",  
    ">>>",   
    ">>>>",
    ">>>>>",
    ">>>>>>>",
    ">>>>>>>>>>",
    ">>>>>>>>>>>>>>>",
    
    "100 BONUS!",
    "MR.BROWN", 
    "                        Autoplay                    Another great title by Acme Mobile coming soon!                    www.acmemobile.example                  Copyright (c)2001 Foobar Studios Inc./ Acme Mobile Inc.        All unauthorised copying of this program is prohibited.         Only available on www.appstore.example!                 Software by Alex Example.           Graphics by Sam Sample.",
    "Choose Chat Partner:",
    "J_DODGY_DOG",
    "MELISSA",
    "QUADRAGINTA",
    "MERCEDES"


 };

 /**
  * Each list holds image indices ended by -1. A repeated index holds that frame for an extra step.
  */
 public int imglist [][] =
 {
   { 0,0, 1,1, 2,2, 3,3, 4,4, 5,5,6,6,-1 },
   { 0,0, 0,0, 0,0, 0,1, 1,-1 },
 
   {   8,9,10,11,12,13,14,15,14,13,12,11,10,9,-1},
   { 3,4, -1}, 
   {16,-1 },
   {2,-1},
   {5,6,7,8,9,-1},
   {10,10,11,11,12,12,13,13,14,14,15,15,16,16,17,17,-1},
   {3,4,-1},    
   { 18, -1}, 
   { 18, 19, 20, 21, 22 ,23, 24 , -1}, 
   {0,-1},
   {1,-1},  
   {35,35,35,35,36,36,36,36,-1},
   { 19, -1}, 
   { 20, -1},
   { 21, -1}, 
   {39,39,39,39,39,39,39,39,39,39,39,39,39,39,39,39,39,39,40,40,40,40,39,39,-1},
   {2,-1},   
   {38,-1},
   {33, 34 , 35, 36 , 37 , 38, 39, -1},   
   {40, 41, 42, 43, -1},   
   {44,-1},//Life
   {0,-1},   
   {1,-1}, 
   
  };
  
  /**
   * 63 slots, of which the constructor fills 0..50.
   */
  public Image images[] =
  {
    null,  null,  null,  null,  null,  null,  null,  null, null, null, //9
    null,  null,  null,  null,  null,  null,  null,  null, null, null,
    null,  null,  null,  null,  null,  null,  null,  null, null, null, 
    null,  null,  null,  null,  null,  null,  null,  null, null, null,
    null,  null,  null,  null,  null,  null,  null,  null, null, null,
    null,  null,  null,  null,  null,  null,  null,  null, null, null,
    null,  null,  null                      
                                          
  };
  
  public Random r; 
  
  public Fireblaster() 
  {
	    // All loads share one try. The first failure skips every later load, leaving those entries
	    // null.
	    try {
	    
	    
	      
	      images[0] =  Image.createImage("/test1.png");
	      images[1] =  Image.createImage("/test2.png");
	      images[2] =  Image.createImage("/bullet.png");
	      images[3] =  Image.createImage("/ship.png");
	      images[4] =  Image.createImage("/ship2.png");
	      images[5] =  Image.createImage("/reddy1.png");
	      images[6] =  Image.createImage("/reddy2.png"); 
	      images[7] =  Image.createImage("/reddy3.png");
	      images[8] =  Image.createImage("/reddy4.png"); 
	      images[9] =  Image.createImage("/reddy5.png"); 
	      images[10] =  Image.createImage("/vod1.png");
	      images[11] =  Image.createImage("/vod2.png"); 
	      images[12] =  Image.createImage("/vod3.png");
	      images[13] =  Image.createImage("/vod4.png"); 
	      images[14] =  Image.createImage("/vod5.png");
	      images[15] =  Image.createImage("/vod6.png"); 
	      images[16] =  Image.createImage("/vod7.png");
	      images[17] =  Image.createImage("/vod8.png");  
	      images[18] =  Image.createImage("/blow1.png");
	      images[19] =  Image.createImage("/blow2.png"); 
	      images[20] =  Image.createImage("/blow3.png");
	      images[21] =  Image.createImage("/blow4.png"); 
	      images[22] =  Image.createImage("/blow5.png");
	      images[23] =  Image.createImage("/blow6.png");
	      images[24] =  Image.createImage("/blow7.png");
	      images[25] =  Image.createImage("/green_u.png");
	      images[26] =  Image.createImage("/green_ur.png"); 
	      images[27] =  Image.createImage("/green_r.png");
	      images[28] =  Image.createImage("/green_dr.png"); 
	      images[29] =  Image.createImage("/green_d.png");
	      images[30] =  Image.createImage("/green_dl.png"); 
	      images[31] =  Image.createImage("/green_l.png");
	      images[32] =  Image.createImage("/green_ul.png");                

        images[33] =  Image.createImage("/blow15_1.png");  
        images[34] =  Image.createImage("/blow15_2.png");  
        images[35] =  Image.createImage("/blow15_3.png");
        images[36] =  Image.createImage("/blow15_4.png");
        images[37] =  Image.createImage("/blow15_5.png");
        images[38] =  Image.createImage("/blow15_6.png");
        images[39] =  Image.createImage("/blow15_7.png"); 
        
        images[40] =  Image.createImage("/ready1.png");                 
        images[41] =  Image.createImage("/ready2.png");                 
        images[42] =  Image.createImage("/ready3.png");
        images[43] =  Image.createImage("/ready4.png");
        
	      images[44] =  Image.createImage("/life.png");
	      
        images[45] =  Image.createImage("/life1.png");
        images[46] =  Image.createImage("/life2.png");
        images[47] =  Image.createImage("/life3.png");
        
        images[48] =  Image.createImage("/extrabull1.png");
        images[49] =  Image.createImage("/extrabull2.png");
        images[50] =  Image.createImage("/extrabull3.png");
	    }
	    catch (Exception e) 
      { 
        System.out.println(e.getMessage());
      }      
	    // The view is built even if image loading failed part way.
	    iv = new ImageView(this);
	    r = new Random(); 	    
      

   }

   public void startApp() throws MIDletStateChangeException 
   {
     score_txt = new String("0");
     hi_score_txt = new String("0");

     // Copies the fresh "0" texts into the score slots of stringlist before the timer below starts
     // ticking.
     stringlist[0] = new String(score_txt);
     stringlist[1] = new String(hi_score_txt);     
    display = Display.getDisplay(this);
    display.setCurrent(iv);
    t = new Timer();
    // The first run comes at once, then one run every 40 ms, which is 25 per second.
    t.scheduleAtFixedRate (new Task(this), 0, 40);
    }


   public void pauseApp() {
     // startApp starts a new timer on resume.
     t.cancel();
   }


   public void destroyApp(boolean unconditional) throws MIDletStateChangeException 
  { 
    if (t != null) t.cancel();
  }

//-------------------------------------------------
//The path has thrown the y co-ord over the top, so bring it back.
  public int yBalancer(int blobno)
  {
     // Any y from 0 to 3, as well as negatives, jumps to 100. Always returns 0.
     if (blob[blobno][BY] < 4)
     {
        blob[blobno][BY] = 100;           
      }

      return 0;
  }
//=================================================  
  
  //-------------------------------------------------
//The path has thrown the x co-ord over the edge, so bring it back.
  public int xBalancer(int blobno)
  {
     if (blob[blobno][BX] < 4)
     {
        blob[blobno][BX] = 100;
      }
      return 0;
  }
 //fireBounds
//=================================================
public int fireBounds(int blobno) {
	
	   //Is he going off the left side? Off right?
    if (blob[blobno][BX] < 0) 
    blob[blobno][USED] = BOFF;
    // Strictly greater, so x == SCREENX is still on screen. The same holds for y at SCREENY.
    if (blob[blobno][BX] > SCREENX) 
    blob[blobno][USED] = BOFF;
    
    //Is he going off the top or bottom? If so, make him go away.
    if (blob[blobno][BY] < 0) blob[blobno][USED] = BOFF;
    if (blob[blobno][BY] > SCREENY) blob[blobno][USED] = BOFF;
   return 0;
}
    
//-------------------------------------------------
//Change score func
  public void changeScore(int addscore)
  {
    score += addscore;
    
    //Check if we got the hi score
    if (hi_score < score)
    {
      hi_score = score;
      hi_score_txt = String.valueOf(hi_score); 
      stringlist[1] = new String(hi_score_txt);
    }
    
//Convert the score so we can write it to screen.
    score_txt = String.valueOf(score);
    
    stringlist[0] = new String(score_txt);
  }
	
  //-------------------------------------------------
  public void doCheckEndLevel()
  {
    // In play, the level ends once every enemy row is off. A dying enemy (BGHOST) still counts as on.
    if (app_state != STATE_PLAY) return;
    
    for (int blob_idx=NMYSTART; blob_idx <= NMYEND; blob_idx++)
    {
      if (blob[blob_idx][USED] != BOFF) return;
    }
    app_state = STATE_NEXT_LEVEL;
  }
//============================================================================  

  //-------------------------------------------------
//Check the bullets as they move to see if they hit a blob invader.
  public int checkmbKill(int bullno, int blobno)
  {   
    int hit = 0;

    
    int bx = blob[bullno][BX];              //Bullet x
    int by = blob[bullno][BY];              //Bullet y
   
    int gx = blob[blobno][BX];              //Enemy x
    int gy = blob[blobno][BY];              //Enemy y
    
    //See if the bullet lies within the enemy's box.
      if ((bx >  (gx-2)) && (bx < (gx+9)))
      {
        if ((by >  (gy-4)) && (by < (gy+9)))
          hit = 1;    

      }
  
    
  return hit;

  }
  //-------------------------------------------------
//Called when the man has been killed.
  public void man_kill()
  {
    
    System.out.println("(man_kill) Entered function");
    
    lives--;
    // Life rows 28..30: the rightmost one still on goes off.
    blob[28+lives][USED] = BOFF;
    
    if (lives > 0)
    {
      // The ship comes back where it stands, as the blob table starts it, after the Ready animation.
      blob[MANBLOB][BPATHIDX]  = 0;
      blob[MANBLOB][BIMLISTNO] = 8;
      blob[MANBLOB][BPATHNO]   = 3;
      blob[MANBLOB][BIMGIDX]   = 0;
      blob[MANBLOB][USED]      = BON;
      app_state = STATE_SETUP_LEVEL;
    }
    else
      app_state = STATE_GAME_OVER;
  }
    
//- - - - - - - - - - - - - - - - - - - - - - - - - 
  //STATES .......
  //-------------------------------------------------

//restart the ready blob animation
  public void setup_level()
  {
      // Zeroing the image and path indices restarts the Ready animation from its first frame.
      // USED=BON makes it active, and STATE_READY waits for it to drop back to BOFF.
      blob[READYBLOB][BIMGIDX]  = 0;
      blob[READYBLOB][BPATHIDX] = 0;
      blob[READYBLOB][USED]     = BON;
  }
  
  public void stateSwitch()
  {   
    System.out.println("(stateSwitch) app_state="+app_state);
			
    if (app_state == STATE_PLAY)
    {
      // man_kill runs only at USED == BOFF, not while the death animation holds him at BGHOST.
      if (blob[MANBLOB][USED] == BOFF)
      {
        man_kill();
      }
    }
    
    else if (app_state == STATE_INTRO)
    {
    }
    
    else if (app_state == STATE_SETUP_LEVEL)
    { 
      setup_level();
      app_state = STATE_READY; 
    }
    
    else if (app_state == STATE_READY)
    { 
        // Play begins only once the Ready blob has switched itself off.
        if (blob[READYBLOB][USED] == BOFF)
          app_state = STATE_PLAY;
    }    
    
        
    else if (app_state == STATE_NEXT_LEVEL)
    {



          // The ship climbs 4 pixels per call. From BY=110 it needs 53 calls to pass -100 (110 -
          // 53*4 = -102). It is then put back at 110 for the next level.
          blob[MANBLOB][BY] -= 4;
          
          if (blob[MANBLOB][BY] < (0-100))
          {
            app_state = STATE_SETUP_LEVEL;
              blob[MANBLOB][BY] = 110;
              
            // The next wave enters as the blob table starts it, each enemy 4 ticks after the last.
            for (int blob_idx=NMYSTART; blob_idx <= NMYEND; blob_idx++)
            {
              blob[blob_idx][BX]        = SCREENX;
              blob[blob_idx][BY]        = 0;
              blob[blob_idx][BWAIT]     = 40 + 4*(blob_idx-NMYSTART);
              blob[blob_idx][BPATHIDX]  = 0;
              blob[blob_idx][BIMGIDX]   = 0;
              blob[blob_idx][BIMLISTNO] = 7;
              blob[blob_idx][BPATHNO]   = 12;
              blob[blob_idx][USED]      = BON;
            }
          }
    }       
    
    else if (app_state == STATE_GAME_OVER)
    {
    }
    
    else if (app_state == STATE_HI_SCORE)
    {
    }
		
    else
      System.out.println("(stateSwitch) UNKNOWN STATE (app_state="+app_state+")");			
            
    return;

  }
//=================================================   
  
  //-------------------------------------------------
//Check whether a bullet hit the man.
  public int checkmanKilledbyBullet(int bullno)
  {   
    int hit = 0;

    
    int bx = blob[bullno][BX];                //Bullet x
    int by = blob[bullno][BY];                //Bullet y
   
    // These locals manx and many hide the fields of the same names. The position comes from blob
    // row 0, not from those fields.
    int manx = blob[MANBLOB][BX] ;            //Man x
    int many = blob[MANBLOB][BY] ;            //man y
    
    //See if the bullet lies within the man's box.
    if ((bx >  (manx-2)) && (bx < (manx+9)))
    {
      if ((by >  (many-4)) && (by < (many+9)))
        hit = 1;    

    }
  
  return hit;

  }
//=================================================  
  
  //-------------------------------------------------
//See if and when the man's bullet hits an enemy...
  public int domanBullet()
  {    
    // Man bullets occupy rows MANBULLET..MANBULLET+manbullets-1, so rows 16..18 with 3 bullets.
    // Row 19 is a different blob, so the count cannot grow past 3 without adding rows.
    int top = MANBULLET+manbullets;
    
    for (int idx = MANBULLET; idx < top; idx++)
    {
      if (blob[idx][USED] == BON)
      {
         // The range is inclusive, so rows 10..13 (the four Yu rows) are the only ones a man
         // bullet can hit.
         for (int blob_idx=NMYSTART; blob_idx <= NMYEND; blob_idx++)   
         {
           // Only enemies with USED == BON count. The hit enemy is set to BGHOST below, so a dying
           // enemy can't be scored twice.
           if (blob[blob_idx][USED] == BON && checkmbKill (idx, blob_idx) == 1)   
            {
               changeScore(10);
               
               //Blob part..
               blob[blob_idx][BPATHIDX] = 0;
               // Path 14 holds still for seven steps, then PEND. Image list 10 plays frames
               // 18..24, the blow images.
               blob[blob_idx][BPATHNO] = 14;                  
               blob[blob_idx][BIMLISTNO]= 10;
               blob[blob_idx][BIMGIDX] = 0;    
               blob[blob_idx][USED]    = BGHOST; 
               
               // Frees the bullet slot so findFreeManBullet can hand it out again.
               blob[idx][USED]      = BOFF;
               break;
            }
         }
          
      }
    }       
    
          return 0;

  }
//Rotates the wrap string left by idx characters.
  public int textWrap(int list, int idx)
  {
      int  len            = wraplist[list].length();
      String tmp        = new String(wraplist[list]);

      // Rotates left by idx. "ABCDE" with idx 1 becomes "BCDEA". idx must lie in 0..length or
      // substring throws, and a null wraplist entry throws before that.
      wraplist[list] =  tmp.substring(idx,len) + tmp.substring(0,idx);
                   
    
    return 0;
  }
//-------------------------------------------------
//Switch off a man bullet once it leaves the top of the screen.
  public int mbulletBounds(int bullno)
  {   
    // Man bullets follow path 15, which moves 4 up per step, so only the top edge needs checking.
    if (blob[bullno][BY] < 0)
    {
         blob[bullno][USED] = BOFF;   
    }  
  return 0;

  }
    
  //-------------------------------------------------
//rnd move max 6 spaces
  public int rndMover(int id)
  {
    
    // nextInt() can be negative, so nextInt() % RNDMOD lies in -5..5, and the -RNDSTEP and
    // +RNDSTEP cancel, so each axis moves by -5..5 per call. For example, nextInt() = -13 gives
    // -13 % 6 = -1, a one-pixel step left.
    blob[id][BX] += r.nextInt() % RNDMOD - RNDSTEP + RNDSTEP;
    blob[id][BY] += r.nextInt() % RNDMOD - RNDSTEP + RNDSTEP;
    
    // The random mover wraps inside 0..100, not the 128-pixel screen. A value pushed to -1
    // reappears at 100, and one pushed to 101 reappears at 0.
    if (blob[id][BX] < 0) blob[id][BX] = 100;     
    if (blob[id][BX] > 100) blob[id][BX] = 0;   
    if (blob[id][BY] < 0) blob[id][BY] = 100;
    if (blob[id][BY] > 100) blob[id][BY] = 0;
      
    return 0;
  }
//Very basic 'point' hit algorithm  
  //-------------------------------------------------
//Works out where the man is and sends off a bullet to meet him which moves in his direction.
  public int intelliBullet(int id)
  {
    int dx=0, dy=0;
    
      // A hit is only tested while the man is BON. Once he is set to BGHOST, later bullets can't
      // restart his death animation.
      if (blob[MANBLOB][USED] == BON)     //We're still alive
      {
          //Kill man
          if (checkmanKilledbyBullet (id) ==  1)                             
          {
               blob[MANBLOB][BPATHIDX]  = 0;
               // Image list 20 plays images 33..39, the blow15 frames. Path 19 is seven still
               // steps followed by PEND.
               blob[MANBLOB][BIMLISTNO] = 20;             
               blob[MANBLOB][BPATHNO] = 19;
               blob[MANBLOB][BIMGIDX] = 0;    
               blob[MANBLOB][USED]    = BGHOST;                              
          }
      } 

      
      // The bullet steers only sideways, 2 pixels toward the man's x each call, and always falls 2
      // pixels. Exactly equal x counts as "right".
      if (blob[MANBLOB][BX] < blob[id][BX])
        dx=-2; else dx=2;
      
      dy=2;

      blob[id][BX] += dx ;
      blob[id][BY] += dy ;

      
    // Only the bottom edge is checked, because dy is always +2.
    if ((blob[id][BY]) > SCREENY)
    {
         blob[id][USED] = BOFF;   
    } 
    
    return 0;
  }
//=================================================
//Bullet
  // Find next free bullet.
  //-------------------------------------------------
  public int findFreeBullet()
  {
   
    // Enemy bullets come only from rows 7..9. When all three are busy, -1 is returned and the shot
    // is dropped.
    for(int bcnt=FIREMIN; bcnt<= FIREMAX; bcnt++)
    {
     if ((blob[bcnt][USED]) == BOFF)
     {
         return bcnt;
      }
    }
   return -1;
  }
//=================================================  

 //-------------------------------------------------
//Find a free man bullet.
  public int findFreeManBullet()
  {

    int top = MANBULLET+manbullets;
   
    for(int bcnt=MANBULLET; bcnt< top; bcnt++)
    {
     if ((blob[bcnt][USED]) == BOFF)
     {
         return bcnt;
      }
    }
   return -1;
  }
//=================================================  

   
//Init new bullet starting position.
  //-------------------------------------------------
//Send a bullet starting from the man's x,y
 public int startManBullet()
 {

    int idx = findFreeManBullet();
    // No free slot means the fire request is silently ignored.
    if (idx == -1) return 0;
        
    // Spawns 7 pixels right of and 5 pixels above the ship's x,y.
    blob[idx][BX] = blob[MANBLOB][BX]+7;
    blob[idx][BY] = blob[MANBLOB][BY]-5;
    
    blob[idx][USED]  = BON; 
   return 0;
 }
//=================================================
   
//- - - - - - - - - - - - - - - - - - - - -

//-------------------------------------------------
//Just send good ol' bullets starting from a blob starting x,y
 public int startStdBullet(int id)
 {

    int idx = findFreeBullet();
    if (idx == -1) return 0;
        
    blob[idx][BX] = blob[id][BX]+5;
    blob[idx][BY] = blob[id][BY]+7;
    
    blob[idx][TYPE]  = IBLOB;
    blob[idx][BWAIT] = 0;

    blob[idx][BPATHIDX]  = 0;
    blob[idx][BIMGIDX] = 0;
    
    // Image list 5 shows image 2 (bullet.png). Path 11 hands the motion to the INTELLIBULLET AI.
    blob[idx][BIMLISTNO]  = 5;
    blob[idx][BPATHNO] = 11; 

      
      
    blob[idx][USED]  = BON; 
    // The slot is given its bounds check type when it is fired. Its row may have held another
    // value before.
    blob[idx][BLIMITFN]= BULLETCHECK; 
   return 0;
 }
//=================================================  
  
}
