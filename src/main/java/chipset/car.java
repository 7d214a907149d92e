/*
 * Models one traffic car on a four-lane road, holding its lane index Suund, x and z position and
 * speed fkiirus, plus timed actions for lane change, acceleration, braking and driving straight.
 * Setters such as setReaVahetus, setKiirendamine, setPidurdamine and setSoidaOtse store a step
 * count and raise a flag; do_Soidab, called once per frame, moves z and lets the matching do
 * methods use up one step each, clearing the flag when the count runs out. restart respawns the
 * car with a new type, lane, start z and speed, and needs setMaxAutoTyype first, since
 * Random.nextInt throws on a bound of 0. Ytle limits sound requests through ten time-stamped
 * HeliBuffer slots.
 */
package chipset;

import java.util.Random;

public class car {
	public float x, z, y;
	protected float x1, z1;
    protected float x2;
    protected float z2;
    /**
     * getKasHeliSees reports true whenever this is nonzero.
     */
    public int HELI_RIDA=0;
    
    //avarii korral auto kalded
    public float fAvariiNurkXkalleettetaha=0.0f;
    public float fAvariiNurkYvasakuleparemale=0.0f;
    public float fAvariiNurkZkallevasakparem=0.0f;
    
    /**
     * Cleared only by setVasakpoolneLiiklus(true); read by the bOhtlik test in do_Soidab and by
     * doKorrigeeriKiirust.
     */
    public boolean bLiiklusParempoolne=true;
    
    
    
    //heli buffer
    private int iYTlemisiMax=10;
    /**
     * Slot lifetime in milliseconds; the two-argument Ytle overwrites it and the new value stays
     * for later calls.
     */
    private long lHeliKestus=2000L;
    private long lHeliKestusDefault=2000L;
    private HeliBuffer[] ytlemised;
    
   
    
    /**
     * One sound slot; HeliRidaID 0 marks the slot as free.
     */
    private class HeliBuffer {
    	public int HeliRidaID;
    	public long TimeStarted;
    }
    
    
    
    //paneme otse aga ei vaata ega vaheta rida
    public boolean bOtse=false;
    /**
     * Countdown used by doOtseSoit while bOtse is set.
     */
    private int iSammeTehaOtse=0;
    
    
	private int iReavahetus=0;
	
	
	//
	//muutuvad mängu alguses
	//
	private float AutodeZPikivaheMin=4;
	/**
	 * Set in restart to the type's entry in AutodeMaxKiirused plus a random 0 to 0.08.
	 */
	private float fMyMaxKiirus=0.00F;
	/**
	 * Floor applied to the start speed in restart; also the threshold for slowing in
	 * set_ReduceKiirusBy.
	 */
	private float fMyMinKiirus=0.01f;
	
	private int iMoodaSoidetavaID=-1;
	private float fMoodaSoidetavaKiirus=0.00f;
	
	private int iMaxAutoTyype=0;
	private boolean bPunaneAutoTagant=false;
	
	//pidurduskoefitsendid. korrutame kiirusega 
	private float fPidurduskoefNork=0.998f;
	private float fPidurduskoefTugev=0.987f;
	
	private int iPidurdabStatud=0;
	private int iPidurSammeTeha=0;
	public boolean bPidurdab=false;
	private float fPidurkoef=1.0f;
	public boolean bKiirendab=false;
	private float fKiirendusKoef=1.0f;
	
	public boolean bOhtlik=false;
	
	/**
	 * These per-type tables are indexed by autoTyyp.
	 */
	private float[] AutodeMaxKiirused =                 {1.4f,   0.11f, 0.09f, 0.13f, 0.15f, 0.09f, 0.09f, 0.10f };
	private float[] AutodeKiirendused  =                {1.020f, 1.0015f, 1.001f, 1.0022f, 1.0035f, 1.0050f, 1.0230f, 1.0130f};
	private String[] tyybiNimi=new String[]{          "kollane", "sinine", "tnt", "kirsipunane", "punane", "ei tea", "ei tea" };    
	/**
	 * Indexed by autoID in getMass.
	 */
	private float[] AutodeMassid=new float[]{           1.0f, 1.5f, 3.0f, 1.2f, 1.2f, 1.2f};
	//auto algkiiruse koefitsendid ridade kaupa
	private float[] AutoKiirusKoefitsendidRidadel=new float[]{0.85f, 0.95f, 0.95f, 0.85f, 0.8f, 0.9f};
	
	/**
	 * Per-type factor applied by doKiirendusPealeReavahetust through set_ReduceKiirusBy.
	 */
	private float[] AutoMoodasoiduKiirenduskoef=new float[]   {1.0f,         1.0025f,   1.0020f,   1.003f,    1.0015f, 1.0015f, 1.0015f};
	/**
	 * Indexed by Suund, so both tables cover only lanes 0 to 3.
	 */
	private float[] AutoMinimumKiirusedRidadel= new float[]   { 0.06f,        0.09f,    0.09f,    0.06f};
	private float[] AutoMaxKiirusedRidadel =    new float[]   { 0.09f,        0.14f,    0.14f,    0.09f};
	/**
	 * Per-type factor applied to the start speed in restart.
	 */
	private float[] AutodeTyybiKiirusKoefitsendid=new float[]{ 1.0f, 0.8f, 0.7f, 0.85f, 1.05f, 0.9f, 0.9f};
	
	//ridade x koordinaadid
	private float[] autodeX =           {-1.4f, -0.58f, 0.58f, 1.35f,  0.f};
	/**
	 * Overwritten by the constructor; getStartZ compares the start z against it.
	 */
	public float AutodeVisibilityKaugus=50.0f;
	private float AutodeMinZ=50.0f;
	/**
	 * Cars in lanes 0 and 1 with z above this are reported out of range by do_Soidab.
	 */
	private float AutodeZMaximum=80.0f;
	/**
	 * Cast to int as the bound for Random.nextInt in getStartZ, so each draw is 0 or 1.
	 */
	private float AutodeJuhuZKordaja=2.0f;
	private float AutoZOrigin=3.0f;
	
	//reavahetuse sammeMax
	private int iReaVahetusSammeMax=10;
	private int iReaVahetusNurgaSamme=10;
 
	/**
	 * Remaining acceleration steps, used by both doKiirendab and doKiirendusPealeReavahetust.
	 */
	private int iKiirendusSammeTeha=0;
	private int iKiirendusSammeTehaMax=0;
	public boolean bKiirendusSees=false;
	
	/**
	 * Remaining lane-change steps; isReaVahetus is true while this is above 0.
	 */
	private int iReaVahetusSammeTeha=0;
	
	//reavahetuse sammud, mille jooksul nurk muutub
	private int iReaVahetusSammeNurgajaoks=0;
	
	//vahetame uude ritta nurga all
	public boolean bReaVahetusSees=false;
	
	//x muutus ühe sammu kohta reavahetusel
	private float fXSamm=0.0f;

	/**
	 * Road edges used by bKasVastuAart and doKorrigeeriKylgPorge.
	 */
	private float xAarMiinus=-1.6f;
	private float xAarPluss=1.6f;
	
	
	//oma sõidusuuna read
	private int iAutodeSuund1Rida=3;
	/**
	 * Cars in these two lanes move by z -= speed in do_Soidab; setVasakpoolneLiiklus(true)
	 * switches them from 3 and 2 to 0 and 1.
	 */
	private int iAutodeSuund2Rida=2;
	
	/**
	 * Recomputed in restart: true when Suund is one of the two lanes above.
	 */
	public boolean bVastasSuunas=false; 
	
	//sõitva auto nurk, vaikimisi 0
	public int iNurk=0;
	
	protected float fkiirus=0.0f;
	
	public float fKiirusLast=0.0f;
	public float fPoordedLast=0.0f;
	protected float fnurk=0.000f;
	protected boolean bSuunakasLeft=false;
	protected boolean bSuunakasRight=false;
	protected float dx=0.3f;
	protected float dz=0.92f;
	protected float dAx=0.5f;
	protected float dAz=0.5f;
	public int autoTyyp=1;
	/**
	 * restart moves Suund up by one when it equals this; setReaVahetus records the lane here.
	 */
	protected int lastSuund=0;
	//ridade jrk on 0 kuni 3.
	private int iTargetSuund=0;
	
	protected int health=100;
    protected int autoID=1;
    
    protected boolean bKasLykkan=false;

    protected Random r=new Random();
    public boolean bVisible=false;
	protected float voluume=0.0f;
	public boolean bCrashed=false;
	/**
	 * Speed of the car ahead, given to setReaVahetus and compared each lane-change step.
	 */
	private float fEesSoitjaKiirus=0.0f;
	
	public boolean bTuledPolevad=false;
	//kas esituled põlevad
	public boolean bEsituledSees=false;
	//et iga x tsükli tagant süttib ja kustub
	private int iClockTuliSeesSamme=0;
	//ja seda sammemaksimumi
	private int iClockTuliSeesMax=2;
	
	
	public int ID=0;
	
	/**
	 * Lane index; restart leaves it at 0 or 3, while setReaVahetus targets and SetNewSuundRnd can
	 * set other values.
	 */
	protected int Suund;
	
	
	/**
	 * Fills every sound slot so Ytle and its helpers can read the slot fields without null checks.
	 */
	public car(float VisibilityKaugus ){
		
	    this.bVisible=true;
	    Suund=0;
	    
	    AutodeVisibilityKaugus=VisibilityKaugus;
	    
    	
    	this.ytlemised=new HeliBuffer[this.iYTlemisiMax];
    	
    	for(int g=0; g<this.iYTlemisiMax; g++){
    		ytlemised[g]=new HeliBuffer();
    	}
    	
	    
	}
	
	    
    
	
	/**
	 * Only true has an effect; false leaves the current traffic side unchanged.
	 */
	public void setVasakpoolneLiiklus(boolean bv){
	  if(bv){
		  this.bLiiklusParempoolne=false;
		  iAutodeSuund1Rida=0;
		  iAutodeSuund2Rida=1;	  
	  }
	}

	/**
	 * Example: xOtsasoitja - x = 0.5 gives dx = 0.04; with suund 0, speed 0.1, mass 1.5 and own
	 * speed 0.1, dk = |0.45 - 0.1| = 0.35. Y = 30.8 is clamped to 15, X = -35 and Z = 16.8 stay.
	 * The local dx hides the field dx.
	 */
	public void setAvariiNurgad(float xOtsasoitja, float kiirusOtsaSoitjal, float temaMass, int otsasoitjaSuund){		
		float dx=(0.08f*(xOtsasoitja-this.x));
		
		float dk=1.0f;
		if(otsasoitjaSuund<2){
		  dk=Math.abs(3*kiirusOtsaSoitjal*temaMass-1*this.fkiirus);
		}else{
		  dk=Math.abs(2*kiirusOtsaSoitjal*temaMass+1*this.fkiirus);
		}
		if(temaMass>10){
			dk=dk*10.0f;
		}
		
		this.fAvariiNurkYvasakuleparemale=1*dk*dx*2200;
		
		this.fAvariiNurkXkalleettetaha=-100*dk;
		this.fAvariiNurkZkallevasakparem=1*dk*dx*1200;
        //kalded piiratud
        if(this.fAvariiNurkZkallevasakparem>0 && this.fAvariiNurkZkallevasakparem>23)this.fAvariiNurkZkallevasakparem=23;
        if(this.fAvariiNurkZkallevasakparem<0 && this.fAvariiNurkZkallevasakparem<-23)this.fAvariiNurkZkallevasakparem=-23;
        
        if(this.fAvariiNurkXkalleettetaha<0 && this.fAvariiNurkXkalleettetaha<-48.0f){
        	System.out.println("kalle oli"+this.fAvariiNurkXkalleettetaha);
        	this.fAvariiNurkXkalleettetaha=-48.0f;
        }
        
        if(this.fAvariiNurkYvasakuleparemale>0 && this.fAvariiNurkYvasakuleparemale>15)this.fAvariiNurkYvasakuleparemale=15;
        if(this.fAvariiNurkYvasakuleparemale<0 && this.fAvariiNurkYvasakuleparemale<-15)this.fAvariiNurkYvasakuleparemale=-15;
        

        // Prints the inputs and the resulting tilts to standard output on every call.
        System.out.println("dk="+dk);
        System.out.println("Otsasoitja suund:"+otsasoitjaSuund+" xOtsasoitja="+xOtsasoitja+" x="+this.x+" kiirusOtsasotj:"+kiirusOtsaSoitjal);
        System.out.println("Otsasoitja mass:"+temaMass+" fkiirus="+this.fkiirus);
        System.out.println("fAvariiNurkZkallevasakparem vasakparem kalle peab olema 23f on :"+this.fAvariiNurkZkallevasakparem);
        System.out.println("fAvariiNurkXkalleettetaha ettetaha kalle: peab olema -48f on :"+this.fAvariiNurkXkalleettetaha);
        System.out.println("fAvariiNurkYvasakuleparemale poorde nurk : peab olema 15f on : "+this.fAvariiNurkYvasakuleparemale);
	}
	
	public void setEsituledSisse(boolean b){
		
		this.bTuledPolevad=b;
		this.bEsituledSees=b;
		
	}
	
	public String getTyypnimi(){
		return tyybiNimi[this.autoTyyp];
	}
	
	/**
	 * The counter goes down by one per call and flips bEsituledSees when it drops below 0, then
	 * resets to 2. After a reset, the lights flip every third call.
	 */
	public void doVilgutaEsitulesid(){
		
		this.iClockTuliSeesSamme--;
		
		if(this.iClockTuliSeesSamme<0){
			this.iClockTuliSeesSamme=this.iClockTuliSeesMax;
			this.bEsituledSees=!this.bEsituledSees;
		}
		
		
	}

	public boolean bKasVastuAart(){
		
		return this.x<this.xAarMiinus || this.x>this.xAarPluss;
		
	}
	
	/**
	 * Puts x back at 0.9 of the edge it crossed, so ±1.44. Zeroing fXSamm stops sideways motion,
	 * while bReaVahetusSees stays as it was.
	 */
	public void doKorrigeeriKylgPorge(){
		
		if(this.x>this.xAarPluss){
			this.x=0.9f*this.xAarPluss;
		}
		if(this.x<this.xAarMiinus){
			this.x=0.9f*this.xAarMiinus;
		}
		
		this.fXSamm=0.0f;
	  
	}
	
	/**
	 * Multiplies speed once per step until the count is used up, then resets the factor to 1 so it
	 * stops changing speed.
	 */
	public void doPidurdab(){
		
		
		if(this.iPidurSammeTeha>0){
	        this.iPidurSammeTeha--;
	        this.fkiirus=this.fkiirus*this.fPidurkoef;
		}else{
			this.bPidurdab=false;
			this.fPidurkoef=1.0f;
		}
		
	}
	
	public void doOtseSoit(){
		
		if(this.iSammeTehaOtse>0){
			this.iSammeTehaOtse--;
		}else{
			this.bOtse=false;
		}
		
		
	}
	
	/**
	 * Ignored while already driving straight or changing lane. setReaVahetus refuses while bOtse
	 * is set, so this blocks lane changes for iSamme steps.
	 */
	public void setSoidaOtse(int iSamme){
		
		if(!this.bOtse && !this.bReaVahetusSees){
			
			this.bOtse=true;
			this.iSammeTehaOtse=iSamme;
			
		}
		
	}
	
	/**
	 * Below 0.02 the speed first gets +0.005, because multiplying a zero speed would leave it at
	 * zero.
	 */
	public void doKiirendab(){
		
		if(this.iKiirendusSammeTeha>0){
			this.iKiirendusSammeTeha--;
			this.bKiirendab=true;
			this.bKiirendusSees=true;
			if(this.fkiirus<0.02f){
				this.fkiirus=this.fkiirus+0.005f;
			}
			
			this.fkiirus=this.fkiirus*this.fKiirendusKoef;
		}else{
			this.bKiirendab=false;
			this.bKiirendusSees=false;
			this.fKiirendusKoef=1.0f;
		}
		
		
	}
	
	/**
	 * Ignored while already braking, so the strength chosen first holds until the steps run out.
	 */
	public void setPidurdamine(int iSamme, boolean bTugev){
		
		if(!this.bPidurdab){
			
			if(bTugev){
				this.fPidurkoef=this.fPidurduskoefTugev;	
			}else{
				this.fPidurkoef=this.fPidurduskoefNork;
			}
			
			this.bPidurdab=true;
			this.iPidurSammeTeha=iSamme;
		}
		
	}
	/**
	 * A slow own-direction car near z 0 on the negative-x side drops its braking. Only the flag is
	 * cleared; the step count and factor stay.
	 */
	public void setKiirendamine(int iSamme){
		//kui korraga kiirendamine ja pidurdamine siis paneme pidurdamise välja.
		if(this.z<1 && this.Suund<2 && !this.bVastasSuunas && this.bPidurdab && (this.x<-0.4f) &&  (this.fkiirus<0.2f*this.fMyMaxKiirus)){
    		this.bPidurdab=false;
			
		}
		// A new acceleration takes its factor from the type. A running one keeps its step count
		// and only reloads the factor if doKiirendab has reset it to 1.
		if(!this.bKiirendab){

			this.fKiirendusKoef=this.AutodeKiirendused[this.autoTyyp];
			
			this.bKiirendab=true;
			this.iKiirendusSammeTeha=iSamme;
		}else{
			if(this.fKiirendusKoef==1.0f){
				this.fKiirendusKoef=this.AutodeKiirendused[this.autoTyyp];
			}
		}
		
	}
	public void setMaxAutoTyype(int iMax){
		this.iMaxAutoTyype=iMax;
	}

	public float getXSamm(){
		return this.fXSamm;
	}
	
	public boolean bKasOmaSuund(int iiSuund){
		return iiSuund==this.iAutodeSuund1Rida || iiSuund==this.iAutodeSuund2Rida;
		
	}
	
	/**
	 * Example with z = 20: returns 16 unless bVastasSuunas is set with Suund below 2, in which
	 * case it returns 24.
	 */
	public float GetEesoitevZ(){
		
		float zz=0.0f;
		if(!this.bVastasSuunas){
		  zz=this.z-AutodeZPikivaheMin;	
		}else{
  			if(this.Suund<2){
  			  zz=this.z+AutodeZPikivaheMin;	
  			}else{
  			  zz=this.z-AutodeZPikivaheMin;	
  			}
		}
		return zz;
	}
	
	public float getEesoitevX(){
		return this.x;
	}
	//liigutab autot ühe sammu; false kui auto on vaateväljast väljas
	public boolean do_Soidab(float iAutoKiirus){
		boolean bRet=true;
		
		if(this.Suund==this.iAutodeSuund1Rida || this.Suund==this.iAutodeSuund2Rida ){
			this.z-=  this.fkiirus+iAutoKiirus;
		}else{
			this.z+= this.fkiirus-iAutoKiirus;
		}

        // A negative speed moves back toward zero by 0.001 per call.
        if(this.fkiirus<0) this.fkiirus=this.fkiirus+0.001f;
        
        if(this.fXSamm==0.0f)this.iNurk=0;

	        // Returns false past z -5 for lanes above 1, past z -25 or above AutodeZMaximum for
	        // lanes 0 and 1, or for lane -1. Timed actions advance only when the car is in range.
	        if(this.z<-5.0f && this.Suund>1 || this.z<-25.0f && this.Suund<2){
	        	bRet=false;
	        	
	        }else if(this.z>AutodeZMaximum && this.Suund<2 || this.Suund==-1){
	        	bRet=false;
	        }else{
	        	// bOhtlik ends up true when this side test equals bLiiklusParempoolne. With
	        	// right-hand traffic that means positive x in lanes 0–1 or negative x in lanes
	        	// 2–3; with left-hand traffic it means the other cases.
	        	if((this.x>0.0f && this.Suund<2) ||
		           ((this.Suund>1 && this.x<0.0f))){
		        	this.bOhtlik=this.bLiiklusParempoolne;	
		        }else{
		        	
		        	if(!this.bLiiklusParempoolne){
		        		this.bOhtlik=true;
		        	}else{
		        		this.bOhtlik=false;
		        	}
		        	
		        }
	        	
	        	// The lane change runs first, so any 60-step brake or acceleration it starts uses
	        	// its first step in this same call.
	        	if(this.bReaVahetusSees)this.doReavahetusVahetus();
	    	  
	    	    if(this.bKiirendab){
	    		   this.doKiirendab();
	    	    }
	    	  
	    	    if(this.bPidurdab){
	    		   this.doPidurdab();
	    	    }
	    	    
	    	    if(this.bOtse){
	    	    	
	    	    	this.doOtseSoit();
	    	   	    	
	    	    }
	    	    
	      }
	    // Runs whether or not the car is in range. For lane 1 heading to lane 2 with x above 0 and
	    // z above 5, a 90-step change toward autodeX[1] is requested; it is refused while bOtse or
	    // another change is active.
	    if(!this.bReaVahetusSees && this.z>5 && this.Suund==1 && this.iTargetSuund==2 && this.x>0.0f){
	        if(this.z<4 && !this.bKiirendusSees ){
	        	this.setKiirendamine(30);
	        }else{
	    	    this.setReaVahetus(90, 2, 1, this.fMyMaxKiirus);
	        }
		}else{
			if((this.x>0) && !this.bKiirendusSees &&(this.Suund==1)){
				this.setKiirendamine(30);
			}
		}

	    return bRet;
	    	
	}


	public float getMass(){
		return this.AutodeMassid[this.autoID] ;
	}
	
	
	public void setCrashed(boolean b){
		this.bCrashed=b;
	}
	
	public boolean isReaVahetus(){
		return this.iReaVahetusSammeTeha>0;
	}
	
	/**
	 * Example: speed 0.1 adds (int)(0.1*1200) = 120 steps, so iSamme 90 gives 210 steps and 52
	 * ramp steps. Going from x 0.58 to -0.58 makes fXSamm = -1.16/210 ≈ -0.0055.
	 */
	public void setReaVahetus(int iSamme, int iRidaPraegu, int iRidaTarget, float eesSoitjaK){
		
		int iSammeLisa=0;
		if(!this.bCrashed){
			if(!this.bReaVahetusSees && !this.bOtse){
                 // At or below speed 0.03 no extra steps are added.
                 if(this.fkiirus>0.03f) iSammeLisa=(int) (this.fkiirus*1200);
                 this.iReaVahetusSammeTeha=iSamme+iSammeLisa;
                 this.iReaVahetusSammeMax=iSamme+iSammeLisa;
                 this.iReaVahetusSammeNurgajaoks=this.iReaVahetusSammeTeha/4;
				 this.bReaVahetusSees=true;
				 this.fEesSoitjaKiirus=eesSoitjaK;
				 //x sammude summa viib auto sihtreale
				 this.fXSamm=((this.autodeX[iRidaTarget]-this.x)/this.iReaVahetusSammeTeha);
				 
				 this.iTargetSuund=iRidaTarget;
				 this.lastSuund=this.Suund;
				 //ees sõitja aeglasem, siis pidurdame
				 if(this.fEesSoitjaKiirus<0.7* this.fkiirus){
					 this.setPidurdamine(30, true);
				 }else if(this.fEesSoitjaKiirus<0.9* this.fkiirus){
					 this.setPidurdamine(30, false);
				 }
			}
		}
	}
	
	public void setXSamm(float fx){
		this.fXSamm=fx;
	}
  
	/**
	 * Integer division truncates toward zero: -4 gives -1, 3 gives 0.
	 */
	public int getNurkVert(){
		int iRet=0;
		if(this.iNurk!=0){
		 iRet=this.iNurk/4;
		}
		return iRet;
  }
	
  /**
   * Each call uses one of the steps shared with doKiirendab. Speed rises by the type's factor only
   * while the result stays under fMyMaxKiirus.
   */
  public void doKiirendusPealeReavahetust(){
		
		if(this.bKiirendusSees){
		this.iKiirendusSammeTeha--;	
	    
		if(this.iKiirendusSammeTeha<0){
			this.bKiirendusSees=false;
			this.iKiirendusSammeTeha=0;
		}else{
			
			if(this.fkiirus<(this.fMyMaxKiirus)){
		       this.set_ReduceKiirusBy(this.AutoMoodasoiduKiirenduskoef[this.autoTyyp]);
			}
		}
		
		}
		
	}
  
	public void doReavahetusVahetus(){
      
    if(this.bReaVahetusSees){
    // The angle grows over the first quarter of the steps and shrinks over the last quarter.
    // Example with 210 steps and fXSamm -0.0055: the base is (int)-4.4 = -4; at 200 steps left it
    // is scaled by 10/52 and truncates to 0, at 26 left by 0.5 to -2.
    float fSammudeJaak=this.iReaVahetusSammeMax-this.iReaVahetusSammeNurgajaoks;
    this.iNurk=(int) (800*this.fXSamm);
    //nurk kasvab alguses ja kahaneb lõpus
    if(this.iReaVahetusSammeTeha>fSammudeJaak){
    	this.iNurk=(int) (this.iNurk*(
    			(this.iReaVahetusSammeMax-this.iReaVahetusSammeTeha)/(float)(this.iReaVahetusSammeNurgajaoks) ) );
    	
    	
    	
    }
    if(this.iReaVahetusSammeTeha<this.iReaVahetusSammeNurgajaoks){
    	this.iNurk=(int) (this.iNurk*(
    			((float)(this.iReaVahetusSammeTeha)/this.iReaVahetusSammeNurgajaoks) ) );
    }
    
    if(this.iReaVahetusSammeTeha>0){
    	
    this.iReaVahetusSammeTeha--;	
    this.x=this.x+this.fXSamm;
    
	// Each step brakes lightly for 60 steps if faster than the car ahead and z is above 1;
	// otherwise it accelerates for 60 steps up to the car's maximum speed.
	if(this.fkiirus>this.fEesSoitjaKiirus && !this.bPidurdab && this.z>1){

	  this.setPidurdamine(60, false);
	}else{
	  if(this.fkiirus<this.fMyMaxKiirus && !this.bKiirendab) this.setKiirendamine(60);
	}
	
	}else{
		this.bReaVahetusSees=false;
		
		// A swap between lanes 1 and 2 keeps Suund and gets 90 acceleration steps; any other
		// change adopts the target lane and sets the target to -1. The 200 straight steps then
		// block the next change.
		if((this.Suund==1 && this.iTargetSuund==2) ||
		    (this.Suund==2 && this.iTargetSuund==1 )){
			
		 this.setKiirendamine(90);
		  
		}else{
		 this.Suund=this.iTargetSuund;
		 this.iTargetSuund=-1;	
		}
		this.setSoidaOtse(200);
		this.fXSamm=0.0f;
		this.iNurk=0;
	}
	
    }else{
    	if(this.iNurk!=0)this.iNurk=0;
    }
  }
	
  
 	
  /**
   * Suund must be 0 to 3 here, because it indexes four-entry tables.
   */
  public void doKorrigeeriKiirust(float fminuAutoKiirus)
  {
  	//kui auto liiga aeglane siis kiirendab
	  if(this.fkiirus<this.fMyMaxKiirus && this.fkiirus<this.AutoMinimumKiirusedRidadel[this.Suund] && !this.bPidurdab ){
		  if(this.fkiirus<0.02f){
		   this.fkiirus=this.fkiirus+0.005f;
		  }
		  
		  
		  this.setKiirendamine(60);
	  }
	  if(this.fkiirus>this.fMyMaxKiirus && !this.bPidurdab){
		// Example: with a maximum of 0.12 the limit is 0.144, so speed 0.15 brakes hard for 30
		// steps and 0.13 brakes lightly for 20.
		if(this.fkiirus> this.fMyMaxKiirus*1.2){
			this.setPidurdamine(30, true);	
		}else{
		  this.setPidurdamine(20, false);
		}
	  }
	  if((this.Suund<2 && this.x<0.0f && this.bLiiklusParempoolne)|| (this.Suund>1 && this.x>0.0f && !this.bLiiklusParempoolne)){
		  
	  // On that side of the road the car brakes lightly above the lane minimum when z is past 130,
	  // and hard above the lane maximum.
	  if(this.fkiirus>this.AutoMinimumKiirusedRidadel[this.Suund] && this.z>130 && !this.bPidurdab){
		 this.setPidurdamine(20, false);
	  }
	  if(this.fkiirus>this.AutoMaxKiirusedRidadel[this.Suund] && !this.bPidurdab){
		  this.setPidurdamine(30, true);
	  }  
	  }
	  
	  
  }
  
	/**
	 * Gives maxZ plus 0 to 3; a result under AutodeMinZ gets AutodeMinZ added. Example: maxZ 0
	 * gives 0–3, then 50–53.
	 */
	public float getStartZ(float maxZ){
		
		  float fRet=r.nextInt((int) this.AutodeJuhuZKordaja)+maxZ;
		  fRet=fRet+r.nextInt((int) this.AutodeJuhuZKordaja)*2;
		  if(fRet<this.AutodeMinZ)fRet=fRet+this.AutodeMinZ;
		  if(fRet<this.AutodeVisibilityKaugus) fRet=fRet+r.nextInt((int) this.AutodeJuhuZKordaja);
		  return fRet;	
		  
	}
	
	public float getStartX(){
		 // Suund must be 0 to 4 to index autodeX.
		 float fRet=autodeX[this.Suund];
	     return fRet;	
	}
	
  public void SetNewSuundRnd(){
	  // Suund ends up as this random value from -1 to 3, whatever its earlier value.
	  int iRet=r.nextInt(5)-1;
	  if(this.Suund<3) this.Suund=0;
	  if(this.Suund>2)this.Suund=3;
	  if(this.Suund==-1)this.Suund=0;
	  
	  this.Suund=iRet;
  }

  //auto algseis
public void restart(float maxZ, float minuAutoKiirus, int iLastAutoType){
	
	  // Resets crash and push state, then picks a type different from iLastAutoType, clamped to
	  // iMaxAutoTyype-1.
	  this.bKasLykkan=false;
	  this.bCrashed=false;
	  this.autoTyyp=this.getNewAutoID(iLastAutoType);
      if(this.autoTyyp>(this.iMaxAutoTyype-1)){
    	this.autoTyyp=(this.iMaxAutoTyype-1);
      }
      this.autoID=this.autoTyyp;
      // Suund is bumped if it repeats the last lane. The two lines below then leave 3 for any
      // value above 1 and 0 for every other value.
      if(this.Suund==this.lastSuund){
    	  this.Suund++;
      }
      this.lastSuund=this.Suund;
      this.bReaVahetusSees=false;
      this.iReaVahetusSammeTeha=0;
      if(this.Suund>1) this.Suund=3;
      if(this.Suund<3) this.Suund=0;
      // This uses fMyMaxKiirus as it was before the refresh below; on the first restart it is 0,
      // so the speed comes from the 0.01 floor. Example for the other branch: lane 0 (0.85),
      // player speed 0.1 and type 1 (0.8) give 0.068.
      if(minuAutoKiirus==0.0f){
    	  this.fkiirus=(this.AutoKiirusKoefitsendidRidadel[this.Suund]*this.AutodeTyybiKiirusKoefitsendid[this.autoTyyp]*this.fMyMaxKiirus);
      }else{
    	  this.fkiirus=this.AutoKiirusKoefitsendidRidadel[this.Suund]*minuAutoKiirus*this.AutodeTyybiKiirusKoefitsendid[this.autoTyyp];
      }
      if(this.fkiirus>0.2){
    	  
      }
      //aeglasel kiirusel võib punane auto alustada tagant
      if(minuAutoKiirus<0.13f && this.autoTyyp==4 && minuAutoKiirus>0.02f && this.Suund<2){
    	  if(this.r.nextFloat()>0.5f){
    		this.z=-5.0f+this.r.nextFloat()*3.0f;
    	    this.fkiirus=this.AutodeMaxKiirused[this.autoTyyp]*0.7f;   
    	  }else{
    	    this.z=this.getStartZ(maxZ);	
    	  }
      }else{
    	this.z=this.getStartZ(maxZ);
      }
      this.x=this.getStartX();
      if(this.Suund==this.iAutodeSuund1Rida || this.Suund==this.iAutodeSuund2Rida){
    	  this.bVastasSuunas=true;
      }else{
    	  this.bVastasSuunas=false;
      }
      // Example: type 1 gets a maximum between 0.11 and 0.19.
      this.fMyMaxKiirus=this.AutodeMaxKiirused[this.autoTyyp];
      this.fMyMaxKiirus=this.fMyMaxKiirus+this.r.nextFloat()*0.08f;
      if(this.fkiirus<this.fMyMinKiirus){
    	  this.fkiirus=this.fMyMinKiirus;
      }
      this.bKasLykkan=false;
      if(this.Suund==-1)this.Suund=0;
}
  
  public float getMaxKiirus(){
	  return this.fMyMaxKiirus;
  }
  public float getVolume(){
	return this.voluume;
	  
  }
  
  public boolean getKasHeliSees(){
	  return HELI_RIDA!=0;
	  
  }
  
/**
 * A draw of 0 becomes 1. A repeat of the last type steps up by one and wraps to 1 only above
 * iMaxAutoTyype, so iMaxAutoTyype itself can be returned; restart clamps that.
 */
public int getNewAutoID(int iLastAutoTyyp) {
	int iRet=0;
    iRet=r.nextInt(this.iMaxAutoTyype);
    if(iRet==0)iRet=1;
    if(iRet>(this.iMaxAutoTyype-1)){
    	iRet=(this.iMaxAutoTyype-1);
    }
    if(iRet==iLastAutoTyyp){
    	iRet=iRet+1;
        if(iRet>(this.iMaxAutoTyype)){
        	iRet=1;
        }
    }
    
    
	return iRet;
}


public void setHealth(int ih){
	this.health=ih;
}

public int getAutoID(){
 return this.autoID;
}

public void setSuund(int iSuund){
this.Suund=iSuund;
}

public int getSuund(){
	return this.Suund;
}

public int getTargetSuund(){
	return this.iTargetSuund;
}
public int getHealth(){
	return this.health;
}

public void setX(float xx){
this.x=xx;
}

public boolean getKasLykkanKedagi(){
	return this.bKasLykkan;
}

public void setDZ(float ddz){
	this.dz=ddz;
}
public void setKasLykkan(boolean b){
	
	this.bKasLykkan=b;
}

public void setDX(float ddx){
	this.dx=ddx;	
}
/**
 * Clamped only from above.
 */
public void setAutoID(int id){
	if(id>(this.iMaxAutoTyype-1)){
		this.autoID=(this.iMaxAutoTyype-1);
	}else{
		this.autoID=id;
	}
}

/**
 * A factor above 1 applies only if the result stays under fMyMaxKiirus; any other factor applies
 * only if the result falls under fMyMinKiirus. Example: 0.1 × 1.0025 with a maximum of 0.12 gives
 * 0.10025.
 */
public void set_ReduceKiirusBy(float fMultiplier){
	float f=this.fkiirus*fMultiplier;
	if(fMultiplier>1.0f){
	   if(f<this.fMyMaxKiirus){
		   this.fkiirus=f;
	   }
	}else{
	   if(f<this.fMyMinKiirus){
		   this.fkiirus=f;
	   }	
	}
}

public void set_Kiirus(float f){
	this.fkiirus=f;	
}

public float get_Kiirus(){
	return this.fkiirus;	
}
public float get_X(){
	return this.x;
	
	}

public float get_Z(){
	return this.z;
	
	}





public boolean Ytle(int iHeliID, long lHeliPikkus){
	
	// The new duration stays in effect for later one-argument calls.
	this.lHeliKestus=lHeliPikkus;
	return this.Ytle(iHeliID);
	
}

/**
 * Returns true only when a slot was taken. A repeat of an id still playing, or ten busy slots,
 * returns false. Expiry uses the current lHeliKestus.
 */
public boolean Ytle(int iHeliID){
	boolean bRet=false;
    long aegPraegu=System.currentTimeMillis();
    if(!this.isThisHeliRunning(iHeliID)){
       //vabastame aegunud helid
       for(int i=0; i<this.iYTlemisiMax; i++){
    	 if(Math.abs(aegPraegu-ytlemised[i].TimeStarted)>this.lHeliKestus){
             ytlemised[i].HeliRidaID=0;
             ytlemised[i].TimeStarted=0;
    	 }
       }
       int iVabaRida=this.getVabaHeliBuffer();
       if(iVabaRida!=-1){
    	 bRet=true;
         ytlemised[iVabaRida].HeliRidaID=iHeliID;
         ytlemised[iVabaRida].TimeStarted=aegPraegu;
       }
       
    }
	
	return bRet;
}
    
/**
 * True if a slot holds this id and its age is under lHeliKestus.
 */
private boolean isThisHeliRunning(int iHeli){
    boolean bRet=false;
    long aegPraegu=System.currentTimeMillis();
	
    for(int i=0; i<this.iYTlemisiMax; i++){
       if(ytlemised[i].HeliRidaID==iHeli){
    	 if( Math.abs(aegPraegu-ytlemised[i].TimeStarted)<this.lHeliKestus ){
            bRet=true;
    	 }
       }
     }
	
	
	return bRet;
	
}
	
/**
 * Returns the first slot with id 0, or -1 if none is free.
 */
private int getVabaHeliBuffer(){
	int iRet=-1;
	for(int i=0; i<this.iYTlemisiMax; i++){	
      if(ytlemised[i].HeliRidaID==0){
      	iRet=i;
      	break;
      } 
	}
    return iRet;	
}



    

   
    
}
