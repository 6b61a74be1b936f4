/*
 * Triggers a trailer camera once it is activated or the hero's position lies inside its activate
 * box. It then retires any other current camera (state -1, flag 8192 set, flags 8 and 16 cleared)
 * and takes CGame's current camera slot. It also sets the trailer id looked up from its own
 * baseInfo[1]. While it holds the slot, action does nothing.
 */
package yc.game;

public class XSysTrailer extends XObject {

	private boolean activated;

	public void active() {
		activated = true;
	}

	public boolean canBeChucked() {
		return false;
	}

	public boolean canBeHurt() {
		return false;
	}

	public boolean action() {
		if (CGame.m_currentTrailerCamera == this)
			return false;
		XHero hero = CGame.curHero;
		short[] activateBox = getActivateBox();
		if ((activated || Tools.isPointInRect(hero.baseInfo[8],
				hero.baseInfo[9], activateBox))) {
			if (CGame.m_currentTrailerCamera != null
					&& CGame.m_currentTrailerCamera != this) {
				CGame.m_currentTrailerCamera.cameraState = -1;
				CGame.m_currentTrailerCamera.setFlag(8192);
				CGame.m_currentTrailerCamera.clearFlag(8);
				CGame.m_currentTrailerCamera.clearFlag(16);
			}
			CGame.m_currentTrailerID = CGame.getTrailerIDByCameraID(baseInfo[1]);
			CGame.m_currentTrailerCamera = this;
			return true;
		}
		return false;
	}

	public void setAction() {

	}

	public byte[][] getSaveInfo() {

		return new byte[][] { SAVED_INFO_DEFAULT, new byte[0] };
	}

	@Override
	public void initProperty() {
	}

}
