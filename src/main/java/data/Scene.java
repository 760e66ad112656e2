/*
 * A scene event that adds a scene id and a completion flag to Event, and derives from them a
 * status index and the filter test Log applies while reading.
 */
package data;

class Scene extends Event {

	private static final long serialVersionUID = 1L;
	private String idScene;
	private boolean status=true;
	
	Scene(String name, int index, long startingTime, float duration,String idScene, boolean status, int numActions){
		super(name, index, startingTime, duration, numActions);
		this.idScene = idScene;
		this.status = status;
		
	}
	
	public String toString(){
		
		return super.toString()+"_"+this.idScene+"_"+this.status;
		
	}
	
	String getName(){
		return super.getName()+idScene;
	}

	boolean getStatus() {
		return status;
	}
	
	/**
	 * Gives each dictionary index two slots: for example, index 2 maps to 3 when completed and to
	 * 4 when not.
	 */
	int getStatusIndex(){
		if(status)
			return (super.getIndex()*2)-1;
		else
			return (super.getIndex()*2);
	}
	
	/**
	 * True only for an uncompleted scene with zero duration and exactly one action.
	 */
	boolean toFilter(){
		if(!status && super.getDuration()==0 && super.getNumActions()==1)
			return true;
		return false;
	}
	
}
