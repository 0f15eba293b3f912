/*
 * Advances the game by one tick each time the timer fires. It moves the ship from the direction
 * set by the key handler, runs the game object's bullet, end-of-level and state steps, then steps
 * each active blob along its movement path and asks the canvas to repaint. All blob state lives in
 * arrays on the shared game object, which paint reads, so the path words read here decide what the
 * next frame shows. When scatter_by is nonzero, only a window of scatter_by blobs is moved per
 * tick.
 */
import java.util.TimerTask;

public class Task extends TimerTask {
	
	Fireblaster x;
	
    public Task(Fireblaster xx) {
    	x = xx;
    }    
    
    public void doMan() {    	
        // While a direction is set, the ship moves 4 pixels per tick, and the clamp keeps BX in
        // 4..110: at BX 108, moving right gives 112, which is clamped to 110.
        if(x.mandir==x.MAN_RIGHT) x.blob[x.MANBLOB][x.BX]+=4;
        if(x.mandir==x.MAN_LEFT) x.blob[x.MANBLOB][x.BX]-=4;
        if(x.blob[x.MANBLOB][x.BX]<4) x.blob[x.MANBLOB][x.BX] = 4;
        if(x.blob[x.MANBLOB][x.BX]>110) x.blob[x.MANBLOB][x.BX] = 110;
        // The fire request is consumed here, so each press of UP starts one bullet.
        if(x.manact==x.MAN_FIRE) {        	
            x.startManBullet();
            x.manact = x.MAN_IDLE;
        }    	
    }

    public void run() {                	
    	int s1,s2;
        doMan();
        x.domanBullet();
        x.doCheckEndLevel();
        x.stateSwitch(); 
        x.playx_idx+=3;
        if(x.scatter_by==0) {
        	s1 = 0;
        	s2 = x.blobcnt;
        	}
        else {
        	// Moves the window on once a tick; past blobcnt it wraps to 0. Paint draws the same window.
        	x.scatter_idx += x.scatter_by;
        	// With blobcnt 10, scatter_by 4 and a start index of 0, the ticks cover 4..8, then
        	// 8..10, then 12 passes 10 and wraps to 0..4.
        	if(x.scatter_idx>x.blobcnt) x.scatter_idx = 0;
        	s1 = x.scatter_idx;
        	s2 = s1 + x.scatter_by;
        	if(s2>x.blobcnt) s2 = x.blobcnt;  
        	}        	                
    	for (int cntr = s1; cntr < s2; cntr++) {
    		if(x.blob[cntr][x.USED]==x.BOFF) continue;
        	//if want sleep time 
        	if(x.blob[cntr][x.BWAIT]>0) {//sub control
        		x.blob[cntr][x.BWAIT]--;
			}
			else {
				//process draw coords
				x.blob[cntr][x.BX] += x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				x.blob[cntr][x.BY] += x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1];
				// The path is read as dx,dy pairs, with BPATHIDX as the cursor.
				x.blob[cntr][x.BPATHIDX] += 2;			                	
				int balancer;
				// BLIMITFN selects the bounds check that runs after each step; 0 means none.
				if( (balancer = x.blob[cntr][x.BLIMITFN])!=0) {
					if(    balancer== x.YCHECK ) x.yBalancer(cntr);
					else if(balancer== x.XCHECK ) x.xBalancer(cntr);
					else if(balancer== x.BULLETCHECK ) x.fireBounds(cntr);
					else if(balancer== x.MANBULCHK ) x.mbulletBounds(cntr);
				}
				// After the dx,dy pair come optional command words in a fixed order: PAI, CC,
				// PDELAY, PFIRE, PABSXY, PTXTWRAP, then PRPT, PEND or PCHANGE. Each handled
				// command moves the cursor past its operands, and a command out of this order is
				// read as movement on a later tick.
				int cmd = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				if(cmd==x.PAI){	//special mover
					if(x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1]==x.RNDMOVER) 
						x.rndMover(cntr);
					if(x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1]==x.INTELLIBULLET)
						x.intelliBullet(cntr);
					x.blob[cntr][x.BPATHIDX] += 2;
					cmd = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				}					
				if(cmd==x.CC) {	//change color
					x.blob[cntr][x.BLCOLOR] = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1];
					x.blob[cntr][x.BPATHIDX] += 2;
					cmd = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				}					
				if(cmd==x.PDELAY){	//tag sub control
					x.blob[cntr][x.BWAIT] = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1];
					x.blob[cntr][x.BPATHIDX] += 2;
					cmd = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				}					
				if(cmd==x.PFIRE){	//weapon fire
					if(x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1]==x.STDBULLET) 
						x.startStdBullet(cntr);
					x.blob[cntr][x.BPATHIDX] += 2;
					cmd = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				}					
				if(cmd==x.PABSXY){	//position
					x.blob[cntr][x.BX] = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1];
					x.blob[cntr][x.BY] = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+2];
					x.blob[cntr][x.BPATHIDX] += 3;
					cmd = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				}
				if(cmd==x.PTXTWRAP){	//wrap message
					// The wrap copy is made once, from the blob's string, and later PTXTWRAP words
					// only pass their operand to textWrap and reset the visible length.
					if(x.wraplist[x.blob[cntr][x.BTWRAPIDX]]==null) {//wrap message not in existence -- first time
						x.wraplist[x.blob[cntr][x.BTWRAPIDX]] = new String(x.stringlist[x.imglist[x.blob[cntr][x.BIMLISTNO]][x.blob[cntr][x.BIMGIDX]]]);
					}
					x.textWrap(x.blob[cntr][x.BTWRAPIDX],x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1]);
					x.blob[cntr][x.BTWRAPLEN] = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+2];	//visible length
					x.blob[cntr][x.BPATHIDX] += 3;
					cmd = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]];
				}
				if(cmd==x.PRPT) //set cue to 0 
					x.blob[cntr][x.BPATHIDX] = 0;
				if(cmd==x.PEND)  //set off
					x.blob[cntr][x.USED] = x.BOFF;
				if(cmd==x.PCHANGE) { //set alternate cue
					x.blob[cntr][x.BPATHNO]     = x.movepath[x.blob[cntr][x.BPATHNO]][x.blob[cntr][x.BPATHIDX]+1];
					x.blob[cntr][x.BPATHIDX]     = 0;   
					}
				// The frame index advances on each moving tick, and the -1 that ends an imglist
				// row wraps it back to frame 0.
				x.blob[cntr][x.BIMGIDX]++;
				if(x.imglist[x.blob[cntr][x.BIMLISTNO]][x.blob[cntr][x.BIMGIDX]]==-1) x.blob[cntr][x.BIMGIDX] = 0;					
				}
    		}    	
    	x.iv.repaint();
    }
}
