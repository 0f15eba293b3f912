import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the starfield and every active blob; key presses only set flags that the timer
 * task reads.
 */
class ImageView extends Canvas {

	public final int WHITE = 0xffffff;
    public final int BLACK = 0x000000;
    public final int RED = 0xff0000;
    public final int GREEN = 0x00ff00;
    public final int BLUE = 0x0000ff;
    public final int GRAY = 0xcccccc;
    public final int YELLOW = 0xffff00;
    public final int MAGENTA = 0xff00ff;
    public final int CYAN = 0x00ffff;
    
	public Image imgx;
	public Fireblaster x;
	
    public ImageView () {    	
    }

    public ImageView (Fireblaster xx) {
    	x = xx;
    }        
    
    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
    	// Direction stays set until another key is pressed; MAN_STOP (down) matches neither move case
    	// in the task, so it stops the ship.
    	if (action == Canvas.LEFT)
    		x.mandir = x.MAN_LEFT;
    	if (action == Canvas.RIGHT)
    		x.mandir = x.MAN_RIGHT;
    	if (action == Canvas.DOWN)
    		x.mandir = x.MAN_STOP;
    	// Fire request; the task clears it after one shot, so each press fires once.
    	if (action == Canvas.UP)
    		x.manact = x.MAN_FIRE;
    }
    
    protected void keyRepeated(int keyCode) {
	}

    protected void keyReleased(int keyCode) {
	}

    protected void pointerPressed(int x, int y) {

    }
    
    protected void pointerReleased(int x, int y) {
    	
    }
    
    protected void pointerDragged(int x, int y) {				
    	
	}

    public void doStars(Graphics gc) {
        for (int s = 0; s < x.MAXSTARS; s++)
        	{
        	// A star past the bottom row is respawned above the top.
        	if(x.starsy[s]>x.SCREENY)
        		{
        		int idx = x.r.nextInt()%43;
        		// Remainder lies in -42..42; forcing it non-positive starts the star 0 to 42 rows
        		// above the screen.
        		if(idx>0) idx = -idx;
        		x.starsy[s] = idx;        		
        		idx = x.r.nextInt()%x.SCREENX;
        		if(idx<0) idx = -idx;
        		x.starsx[s] = idx;
        		idx 		= x.r.nextInt()%7;
        		if(idx<0) idx = -idx;
        		// Speed is 4..10 pixels per frame.
        		x.starspeed[s] = 4+idx;
        		}
        	x.starsy[s]+=x.starspeed[s];        		
        	// Color is picked again every frame, so stars flicker.
        	int idx = x.r.nextInt()%x.MAXSTARCOLS;
        	if(idx<0) idx = -idx;
            gc.setColor(x.startcols[idx]);    
            gc.drawLine(x.starsx[s],x.starsy[s],x.starsx[s],x.starsy[s]+1);
        	}	         
    }      
    
    /**
     * Interprets a command stream; each command word is followed by its operands, and slide is the
     * total word count to skip. Every word must be a known command or VO_END.
     */
    public void drawVO(Graphics gc,int idx,int x2,int y2) {
		int cmd   = 0;
		int idx2  = 0;
		int fill  = x.VO_LART; 
		int slide = 0;
		while( (cmd = x.vectorobject[idx][idx2]) != x.VO_END) {	//VO_END ends the object
			if(cmd==x.VO_COLOR) {		//color command
				gc.setColor(x.vectorobject[idx][idx2+1]);
				slide = 2;
			}
			if(cmd==x.VO_MOVE) {		//move command				
				// Moves are relative and add up, so later shapes start from the shifted origin.
				x2 += x.vectorobject[idx][idx2+1];
				y2 += x.vectorobject[idx][idx2+2];
				slide = 3;
			}
			if(cmd==x.VO_LART) {		//outline mode
				fill = x.VO_LART; 
				slide = 1;
			}
			if(cmd==x.VO_FILL) {		//fill mode
				fill = x.VO_FILL;
				slide = 1;				
			}
			if(cmd==x.VO_LINE) {		//line
				gc.drawLine(x2,y2,x2+x.vectorobject[idx][idx2+1],y2+x.vectorobject[idx][idx2+2]);
				slide = 3;				
			}
			if(cmd==x.VO_RECT) {		//rectangle
				if(fill==x.VO_LART)
					gc.drawRect (x2,y2,x.vectorobject[idx][idx2+1],x.vectorobject[idx][idx2+2]);
				else
		        	gc.fillRect(x2,y2,x.vectorobject[idx][idx2+1],x.vectorobject[idx][idx2+2]);
				slide = 3;				
			}
			if(cmd==x.VO_CIRC) {		//rounded rectangle
				// Width and height are also passed as arc sizes.
				if(fill==x.VO_LART)
					gc.drawRoundRect(x2,y2,x.vectorobject[idx][idx2+1],
									       x.vectorobject[idx][idx2+2],
									       x.vectorobject[idx][idx2+1],
									       x.vectorobject[idx][idx2+2]);
				else
		        	gc.fillRoundRect(x2,y2,x.vectorobject[idx][idx2+1],
								           x.vectorobject[idx][idx2+2],
								           x.vectorobject[idx][idx2+1],
								           x.vectorobject[idx][idx2+2]);
				slide = 3;				
			}
			idx2 += slide;
		}
	}    
    
    public void paint(Graphics gc) {
        int s1,s2;
        gc.setColor(BLACK);
        gc.fillRect(0, 0, getWidth(), getHeight());
        doStars(gc);
        gc.setColor(WHITE);
        if(x.scatter_by==0) {
        	s1 = 0;
        	s2 = x.blobcnt;
        	}
        else {
        	// Draws only the scatter_by blobs that the last tick moved.
        	s1 = x.scatter_idx;
        	s2 = s1 + x.scatter_by;
        	if(s2>x.blobcnt) {
        		s2 = x.blobcnt;
        		}        		
        	}        	
        for (int cntr = s1; cntr < s2; cntr++) {
        	if(x.blob[cntr][x.USED]==x.BOFF) continue;        	
        	// TYPE selects text (TBLOB), image (IBLOB) or vector object (VBLOB).
        	if(x.blob[cntr][x.TYPE]==x.TBLOB) {
        		gc.setColor(x.blob[cntr][x.BLCOLOR]);
        		if(x.blob[cntr][x.BTWRAPIDX]==0)//it's a text message
        			gc.drawString(x.stringlist[x.imglist[x.blob[cntr][x.BIMLISTNO]][x.blob[cntr][x.BIMGIDX]]],x.blob[cntr][x.BX],x.blob[cntr][x.BY],0);
        		else {
        			// Wrapped text exists only after the task has run a PTXTWRAP command for this
        			// blob.
        			if(x.wraplist[x.blob[cntr][x.BTWRAPIDX]]==null) continue;//wrap list pointer message not in existence yet
        			gc.drawString(x.wraplist[x.blob[cntr][x.BTWRAPIDX]].substring(0,x.blob[cntr][x.BTWRAPLEN]),x.blob[cntr][x.BX],x.blob[cntr][x.BY],0);
        		}
        		}
        	else if(x.blob[cntr][x.TYPE]==x.IBLOB)
        		gc.drawImage(x.images[x.imglist[x.blob[cntr][x.BIMLISTNO]][x.blob[cntr][x.BIMGIDX]]],x.blob[cntr][x.BX],x.blob[cntr][x.BY],0);
        	else if(x.blob[cntr][x.TYPE]==x.VBLOB) {        		
        		gc.setColor(x.blob[cntr][x.BLCOLOR]);
        		drawVO(gc,x.imglist[x.blob[cntr][x.BIMLISTNO]][x.blob[cntr][x.BIMGIDX]],x.blob[cntr][x.BX],x.blob[cntr][x.BY]);			        		
        		}
        	}
    }
}
