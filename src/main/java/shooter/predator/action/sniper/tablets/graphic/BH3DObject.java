/*
 * Holds one textured triangle list in two direct float buffers and draws it with GL ES 1 client
 * arrays. Geometry comes either from an OBJ resource parsed by the public constructor or from four
 * quad corners that subclasses pass to setNurgad. Both paths end in setTipud, which fills the
 * buffers and the vertex count. loadTexture must run on the GL thread before draw, and draw sets
 * the blend state on every call, so each object gets its own blending.
 */
package shooter.predator.action.sniper.tablets.graphic;

import android.content.Context;

import games.traffic.racer.ls.SFTextures;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured model of triangles, read from a Wavefront OBJ file in res/raw (v, vt and f lines).
 */
public class BH3DObject {

	private FloatBuffer tipud;
	private FloatBuffer tekstuuriTipud;
	private int tippe = 0;
	private int tekstuur = 0;
	private boolean bBlend = false;
	private boolean bLightBlend = false;

	/**
	 * For subclasses that supply a quad through setNurgad; the buffers stay null until then.
	 */
	protected BH3DObject() {
	}

	/**
	 * A face of three or more corners becomes a fan of triangles.
	 */
	public BH3DObject(Context context, int rawId) {
		List<float[]> v = new ArrayList<>();
		List<float[]> vt = new ArrayList<>();
		List<float[]> nurgad = new ArrayList<>();
		List<float[]> tekstuuriNurgad = new ArrayList<>();
		Scanner sisse = new Scanner(context.getResources().openRawResource(rawId), "UTF-8");
		while (sisse.hasNextLine()) {
			// A blank line splits to one empty token, and lines such as "#", "vn" or "o" match no
			// branch, so they are skipped.
			String[] osad = sisse.nextLine().trim().split("\\s+");
			if (osad[0].equals("v")) {
				v.add(new float[] { Float.parseFloat(osad[1]), Float.parseFloat(osad[2]),
						Float.parseFloat(osad[3]) });
			} else if (osad[0].equals("vt")) {
				vt.add(new float[] { Float.parseFloat(osad[1]), Float.parseFloat(osad[2]) });
			} else if (osad[0].equals("f")) {
				// A fan from the first corner: "f 1 2 3 4" gives triangles 1 2 3 and 1 3 4, so a
				// face of n corners adds n - 2 triangles.
				for (int k = 3; k < osad.length; k++) {
					for (String nurk : new String[] { osad[1], osad[k - 1], osad[k] }) {
						// Takes "v", "v/vt", "v/vt/vn" or "v//vn". Indices are 1-based and must
						// point at v and vt lines read earlier in the file; with no vt the corner
						// gets texture coordinate 0, 0.
						String[] id = nurk.split("/");
						nurgad.add(v.get(Integer.parseInt(id[0]) - 1));
						tekstuuriNurgad.add(id.length > 1 && !id[1].isEmpty()
								? vt.get(Integer.parseInt(id[1]) - 1) : new float[2]);
					}
				}
			}
		}
		sisse.close();
		setTipud(nurgad, tekstuuriNurgad);
	}

	/**
	 * One quad from four x, y, z corners, as two triangles.
	 */
	protected void setNurgad(float[] c) {
		List<float[]> nurgad = new ArrayList<>();
		List<float[]> tekstuuriNurgad = new ArrayList<>();
		// The first corner gets texture 0, 0 and the third 1, 1, so the whole image spans the
		// quad.
		float[][] uv = { { 0, 0 }, { 1, 0 }, { 1, 1 }, { 0, 1 } };
		// Two triangles that share the diagonal from corner 0 to corner 2.
		for (int i : new int[] { 0, 1, 2, 0, 2, 3 }) {
			nurgad.add(new float[] { c[3 * i], c[3 * i + 1], c[3 * i + 2] });
			tekstuuriNurgad.add(uv[i]);
		}
		setTipud(nurgad, tekstuuriNurgad);
	}

	private void setTipud(List<float[]> nurgad, List<float[]> tekstuuriNurgad) {
		tippe = nurgad.size();
		tipud = puhver(nurgad, 3);
		tekstuuriTipud = puhver(tekstuuriNurgad, 2);
	}

	/**
	 * GL needs a direct buffer in native byte order; a float is 4 bytes, so a quad's 6 corners of
	 * 3 floats take 72 bytes.
	 */
	private static FloatBuffer puhver(List<float[]> andmed, int suurus) {
		FloatBuffer fb = ByteBuffer.allocateDirect(andmed.size() * suurus * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		for (float[] a : andmed)
			fb.put(a);
		// Rewound so GL reads from the first float.
		fb.position(0);
		return fb;
	}

	/**
	 * bRepeat repeats the texture beyond 0..1 instead of clamping it.
	 */
	public void loadTexture(GL10 gl, int drawableId, Context context, boolean bRepeat) {
		tekstuur = new SFTextures(gl).loadTexture(context, drawableId, bRepeat);
	}

	public void setBlend(boolean b) {
		bBlend = b;
	}

	/**
	 * true adds the colour to what is behind (lights), false blends by alpha.
	 */
	public void setLightBlend(boolean b) {
		bLightBlend = b;
	}

	public void draw(GL10 gl) {
		// tekstuur stays 0 until loadTexture is called, so draw then binds texture name 0.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tekstuur);
		if (bBlend) {
			gl.glEnable(GL10.GL_BLEND);
			// ONE, ONE adds the colour to what is behind it, which suits lights; SRC_ALPHA,
			// ONE_MINUS_SRC_ALPHA blends by the texture's alpha.
			if (bLightBlend)
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
			else
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			gl.glDisable(GL10.GL_BLEND);
		}
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, tipud);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tekstuuriTipud);
		// tippe counts corners, three per triangle.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, tippe);
		// Client arrays are turned off again, so later GL calls do not read this object's buffers.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
