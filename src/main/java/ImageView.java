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
    	// Direction stays set until another key is pressed; 3 (down) matches neither move case in
    	// the task, so it stops the ship.
    	if (action == Canvas.LEFT)
    		x.mandir = 1;
    	if (action == Canvas.RIGHT)
    		x.mandir = 2;
    	if (action == Canvas.DOWN)
    		x.mandir = 3;
    	// Fire request; the task clears it after one shot, so each press fires once.
    	if (action == Canvas.UP)
    		x.manact = 1;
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
        	if(x.starsy[s]>128)
        		{
        		int idx = x.r.nextInt()%43;
        		// Remainder lies in -42..42; forcing it non-positive starts the star 0 to 42 rows
        		// above the screen.
        		if(idx>0) idx = -idx;
        		x.starsy[s] = idx;        		
        		idx = x.r.nextInt()%128;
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
     * total word count to skip. Every word must be a known command or -607.
     */
    public void drawVO(Graphics gc,int idx,int x2,int y2) {
		int tuna  = 0;
		int idx2  = 0;
		int fill  = -602; 
		int slide = 0;
		while( (tuna = x.vectorobject[idx][idx2]) != -607) {	//-607 ends the object
			if(tuna==-605) {		//color command
				gc.setColor(x.vectorobject[idx][idx2+1]);
				slide = 2;
			}
			if(tuna==-601) {		//move command				
				// Moves are relative and add up, so later shapes start from the shifted origin.
				x2 += x.vectorobject[idx][idx2+1];
				y2 += x.vectorobject[idx][idx2+2];
				slide = 3;
			}
			if(tuna==-602) {		//outline mode
				fill = -602; 
				slide = 1;
			}
			if(tuna==-606) {		//fill mode
				fill = -606;
				slide = 1;				
			}
			if(tuna==-608) {		//line
				gc.drawLine(x2,y2,x2+x.vectorobject[idx][idx2+1],y2+x.vectorobject[idx][idx2+2]);
				slide = 3;				
			}
			if(tuna==-603) {		//rectangle
				if(fill==-602)
					gc.drawRect (x2,y2,x.vectorobject[idx][idx2+1],x.vectorobject[idx][idx2+2]);
				else
		        	gc.fillRect(x2,y2,x.vectorobject[idx][idx2+1],x.vectorobject[idx][idx2+2]);
				slide = 3;				
			}
			if(tuna==-604) {		//rounded rectangle
				// Width and height are also passed as arc sizes.
				if(fill==-602)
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
        gc.setColor(0x000000);
        gc.fillRect(0, 0, getWidth(), getHeight());
        doStars(gc);
        gc.setColor(0xffffff);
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
        	if(x.blob[cntr][9]==0) continue;        	
        	// Field 2 selects text (0), image (1) or vector object (2).
        	if(x.blob[cntr][2]==0) {
        		gc.setColor(x.blob[cntr][11]);
        		if(x.blob[cntr][12]==0)//it's a text message
        			gc.drawString(x.stringlist[x.imglist[x.blob[cntr][7]][x.blob[cntr][6]]],x.blob[cntr][0],x.blob[cntr][1],0);
        		else {
        			// Wrapped text exists only after the task has run a -509 command for this
        			// blob.
        			if(x.wraplist[x.blob[cntr][12]]==null) continue;//wrap list pointer message not in existence yet
        			gc.drawString(x.wraplist[x.blob[cntr][12]].substring(0,x.blob[cntr][4]),x.blob[cntr][0],x.blob[cntr][1],0);
        		}
        		}
        	else if(x.blob[cntr][2]==1)
        		gc.drawImage(x.images[x.imglist[x.blob[cntr][7]][x.blob[cntr][6]]],x.blob[cntr][0],x.blob[cntr][1],0);
        	else if(x.blob[cntr][2]==2) {        		
        		gc.setColor(x.blob[cntr][11]);
        		drawVO(gc,x.imglist[x.blob[cntr][7]][x.blob[cntr][6]],x.blob[cntr][0],x.blob[cntr][1]);			        		
        		}
        	}
    }
}
