/**
 * Stand-in for the loader, another program outside this project that starts the games and gets
 * their state back when they end. It only prints what a game handed back, then ends.
 */
public class EnLoader {

	public static void main(String[] args){
		System.out.println("EnLoader stand-in: back from "+(args.length > 0 ? args[0] : "")+" lvl="+System.getProperty("lvl")+" case="+System.getProperty("case")+" page="+System.getProperty("page")
			+" choice="+System.getProperty("choice")+" fromwhereLoader="+System.getProperty("fromwhereLoader")+" usr="+System.getProperty("usr"));
	}
}
