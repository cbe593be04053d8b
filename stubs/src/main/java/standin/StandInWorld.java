/*
 * Stand-in for a Minecraft world (not a real one): flat, STONE below y=64 and AIR above until a
 * block is set; a sign block keeps its four lines.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.material.MaterialData;

/**
 * Holds only the blocks that have been set, keyed by their coordinates, and builds a fresh block
 * view on each lookup.
 */
class StandInWorld implements World {
	private final Map<String, Material> types = new HashMap<String, Material>();
	private final Map<String, String[]> signLines = new HashMap<String, String[]>();

	@Override
	public String getName() {
		return "world";
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new StandInBlock(x, y, z);
	}

	private class StandInBlock implements Block {
		private final int x, y, z;
		private final String key;

		StandInBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.key = x + " " + y + " " + z;
		}

		@Override
		public Material getType() {
			Material type = types.get(key);
			return type != null ? type : y < 64 ? Material.STONE : Material.AIR;
		}

		@Override
		public void setType(Material type) {
			types.put(key, type);
			if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
				signLines.put(key, new String[] {"", "", "", ""});
			} else {
				signLines.remove(key);
			}
		}

		@Override
		public BlockState getState() {
			String[] lines = signLines.get(key);
			return lines == null ? new State() : new SignState(lines.clone());
		}

		@Override
		public Location getLocation() {
			return new Location(StandInWorld.this, x, y, z);
		}

		@Override
		public Block getRelative(BlockFace face) {
			return getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
		}

		/** A snapshot of the block. */
		private class State implements BlockState {
			@Override
			public MaterialData getData() {
				return new MaterialData(getType());
			}

			@Override
			public boolean update() {
				// Always true and writes nothing, even if the block changed since the snapshot;
				// Bukkit's update() returns false then.
				return true;
			}
		}

		/** A snapshot of a sign; update() writes its lines back while the block is still a sign. */
		private class SignState extends State implements Sign {
			private final String[] lines;

			SignState(String[] lines) {
				this.lines = lines;
			}

			@Override
			public MaterialData getData() {
				return new org.bukkit.material.Sign(getType());
			}

			@Override
			public String getLine(int index) {
				return lines[index];
			}

			@Override
			public void setLine(int index, String line) {
				lines[index] = line;
			}

			@Override
			public boolean update() {
				if (!signLines.containsKey(key)) {
					return false;
				}
				signLines.put(key, lines.clone());
				return true;
			}
		}
	}
}
