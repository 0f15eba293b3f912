import java.util.TimerTask;

public class Task extends TimerTask {
	
	Fireblaster x;
	
    public Task(Fireblaster xx) {
    	x = xx;
    }    
    
    /**
     * Moves 4 pixels per tick and keeps x within 4..110.
     */
    public void doMan() {    	
        if(x.mandir==2) x.blob[0][0]+=4;
        if(x.mandir==1) x.blob[0][0]-=4;
        if(x.blob[0][0]<4) x.blob[0][0] = 4;
        if(x.blob[0][0]>110) x.blob[0][0] = 110;
        if(x.manact==1) {        	
            x.startManBullet();
            x.manact = 0;
        }    	
    }

    public void run() {                	
    	int s1,s2;
        doMan();
        x.domanBullet();
        // Player, bullets and level state update before the blobs move.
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
        	if(x.scatter_idx>x.blobcnt) x.scatter_idx = 0;
        	s1 = x.scatter_idx;
        	s2 = s1 + x.scatter_by;
        	if(s2>x.blobcnt) s2 = x.blobcnt;  
        	}        	                
    	for (int cntr = s1; cntr < s2; cntr++) {
    		if(x.blob[cntr][9]==0) continue;
        	//if want sleep time 
        	if(x.blob[cntr][3]>0) {//sub control
        		x.blob[cntr][3]--;
			}
			else {
				//process draw coords
				x.blob[cntr][0] += x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				x.blob[cntr][1] += x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1];
				// The path is read as dx,dy pairs, with field 5 as the cursor.
				x.blob[cntr][5] += 2;			                	
				int balancer;
				if( (balancer = x.blob[cntr][10])!=0) {
					if(    balancer== 1 ) x.yBalancer(cntr);
					else if(balancer== 2 ) x.xBalancer(cntr);
					else if(balancer== 3 ) x.fireBounds(cntr);
					else if(balancer== 4 ) x.mbulletBounds(cntr);
				}
				// Within one tick, commands are recognised only in this order; each one consumes
				// its operands and rereads.
				int skip = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				if(skip==-505){	//special mover
					if(x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1]==100) 
						x.rndMover(cntr);
					if(x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1]==101)
						x.intelliBullet(cntr);
					x.blob[cntr][5] += 2;
					skip = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				}					
				if(skip==-506) {	//change color
					x.blob[cntr][11] = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1];
					x.blob[cntr][5] += 2;
					skip = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				}					
				if(skip==-502){	//tag sub control
					x.blob[cntr][3] = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1];
					x.blob[cntr][5] += 2;
					skip = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				}					
				if(skip==-507){	//weapon fire
					if(x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1]==200) 
						x.startStdBullet(cntr);
					x.blob[cntr][5] += 2;
					skip = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				}					
				if(skip==-508){	//position
					x.blob[cntr][0] = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1];
					x.blob[cntr][1] = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+2];
					x.blob[cntr][5] += 3;
					skip = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				}
				if(skip==-509){	//wrap message
					if(x.wraplist[x.blob[cntr][12]]==null) {//wrap message not in existence -- first time
						// The text is copied the first time so wrapping works on its own entry.
						String entry = new String(x.stringlist[x.imglist[x.blob[cntr][7]][x.blob[cntr][6]]]);
						x.wraplist[x.blob[cntr][12]] = entry;
					}
					x.textWrap(x.blob[cntr][12],x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1]);
					x.blob[cntr][4] = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+2];	//visible length
					x.blob[cntr][5] += 3;
					skip = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]];
				}
				if(skip==-501) //set cue to 0 
					x.blob[cntr][5] = 0;
				if(skip==-504)  //set off
					x.blob[cntr][9] = 0;
				if(skip==-503) { //set alternate cue
					// Switches to another path and restarts it.
					x.blob[cntr][8]     = x.movepath[x.blob[cntr][8]][x.blob[cntr][5]+1];
					x.blob[cntr][5]     = 0;   
					}
				x.blob[cntr][6]++;
				// A -1 entry ends the frame list, so animation loops back to frame 0.
				if(x.imglist[x.blob[cntr][7]][x.blob[cntr][6]]==-1) x.blob[cntr][6] = 0;					
				}
    		}    	
    	x.iv.repaint();
    }
}
