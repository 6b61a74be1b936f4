package yc.game;

/** The game's progress: achievements, battles, maps, deaths and the mall's equipment. */
public class GameData {

	/**
	 * Record reads and writes these arrays by their lengths, so resizing one changes the file
	 * layout and makes older stores read wrongly.
	 */
	public static boolean[] ACHIEVEMENT_FINISHED = new boolean[AchievementRecord.MAX_ACHIEVEMENT];
	/** Per city, per battle card: opened, and passed. */
	public static boolean[][] isBattleOpen = new boolean[1][UI_System.BATTLEPAGECOUNT];
	public static boolean[][] isBattlePass = new boolean[1][UI_System.BATTLEPAGECOUNT];
	public static boolean[] isMapOpen = new boolean[2];
	public static int deadCount;
	/** The mall's ten pieces of equipment: bought, and the key of each bought piece. */
	public static boolean[] hasBuyRMBEquip = new boolean[10];
	public static int[] RMBEquipID = new int[10];
	/** The suit worn: [0] weapon {part 0, part 3}, [1] armour {part 5}. */
	public static int[][] curSuitIndex = new int[2][2];

	/**
	 * Builds new arrays rather than clearing the old ones. Anything that still holds an old array
	 * no longer sees the game's data.
	 */
	public static void initGameData() {
		ACHIEVEMENT_FINISHED = new boolean[AchievementRecord.MAX_ACHIEVEMENT];
		isBattleOpen = new boolean[1][UI_System.BATTLEPAGECOUNT];
		isBattlePass = new boolean[1][UI_System.BATTLEPAGECOUNT];
		// Only city 0's first battle card and map 0 start open.
		isBattleOpen[0][0] = true;
		isMapOpen = new boolean[2];
		isMapOpen[0] = true;
		deadCount = 0;
		hasBuyRMBEquip = new boolean[10];
		RMBEquipID = new int[10];
		curSuitIndex = new int[2][2];
	}
}
