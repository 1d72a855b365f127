/*
 * Loads a tile map from a binary stream and draws it, either tile by tile straight to the screen
 * or through an off-screen wrap-around buffer. initMapData reads the tile tables and then calls
 * CreatMapImage, which loads one tileset image per layer and picks the drawing mode. The buffered
 * SHOW_MAP repaints only the tile rows and columns that scrolling exposes, then copies the visible
 * window out of the buffer. All state is static and shared, so only one map is live at a time; it
 * must be loaded before any SHOW_MAP or tile query.
 */
package king86;

import android.api.lcdui.Graphics;
import android.api.lcdui.Image;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;

public final class Map
{
	public static final int BITS = 8;
	
	/**
	 * True when no background image was loaded, which selects the wrap-around buffer path in
	 * SHOW_MAP.
	 */
	public static boolean BufferMAP = false;
	public static boolean isBlackScreen = false;
	/**
	 * Forces the next buffered SHOW_MAP to repaint the whole visible tile range instead of only
	 * the newly exposed strips.
	 */
	public static boolean s_bPaintBuffer = true;
	
	private static byte MapLayerNum;
	
	//地图块宽度
	private static byte TileWidth;
	
	//地图块高度
	private static byte TileHeight;
	
	//地图块横向数量
	private static short TileCountX;
	
	//地图块纵向数量
	private static short TileCountY;
	
	//各层地图数据
	private static short MapData[][];
	
	//地图属性数据
	private static byte[] MapCheckData;
	
	private static boolean isDrawMap = false;
	
	/**
	 * Buffer size in pixels, set in NewMapBufferImage and used as the modulus that wraps map
	 * coordinates into the buffer.
	 */
	public static int s_iBufferWidth;
	public static int s_iBufferHeight;
	
	private static Graphics bufferGraphics = null;
	private static Image s_imgBuffer = null;
	private static Image[] s_imgLevel = null;
	/**
	 * Number of tile columns in each tileset image, used to turn a tile index into a source x/y.
	 */
	private static int[] s_iTerrainPicCols;
	
	/**
	 * Tile range (inclusive) that the buffer currently holds, compared with each frame's visible
	 * range to find what must be repainted.
	 */
	private static int m_iBeginX;
	private static int m_iBeginY;
	private static int m_iEndX;
	private static int m_iEndY;
	
	/**
	 * Scratch source coordinates that SHOW_MAP and renderTerrain set before calling
	 * getTerrainRotate, which mirrors them in place.
	 */
	static int FlipX;
	static int FlipY;
	
	private static byte MapImageNum;
	private static byte[] ImageID;
	
	private static byte MapData_Byte[][];
	
	private static Image MapBlack;
	private static boolean isMapBlack;
	
	public static void NewMapBufferImage()
	{
		TileWidth = 32;
		TileHeight = 32;
		// The expression is (64 + screen width) rounded down to a multiple of 32. For a 240 px
		// screen, 304 & ~31 = 288. The image is created only once and kept across maps.
		s_iBufferWidth = TileWidth*2+Control.width&~(TileWidth-1);
		s_iBufferHeight = TileHeight*2+Control.height&~(TileHeight-1);
		if (s_imgBuffer == null)
		{
			s_imgBuffer = Image.createImage( s_iBufferWidth, s_iBufferHeight);
			bufferGraphics = s_imgBuffer.getGraphics();
		}
	}
	public static void initMapData(String MapDataFilePath, String BKImage)
	{
		try
		{
				// Stream layout: image count byte, that many image id bytes, layer count byte,
				// tile width and height bytes, column and row count shorts, then one short per
				// tile for each stored layer, then one attribute byte per tile.
				InputStream is = Load.IS(MapDataFilePath);
				if (is == null){
					isDrawMap = false;
					return;
				}
				DataInputStream dis = new DataInputStream(is);
				
				//读取地图使用的Image数据
				MapImageNum = dis.readByte();
				ImageID = new byte[MapImageNum];
				for (int i = 0; i < ImageID.length; i++) {
					ImageID[i] = dis.readByte();
				}
				
				//读取地图层数
				MapLayerNum = dis.readByte();
				
				//读取地图块宽高、地图块行列数
				TileWidth = dis.readByte();
				TileHeight = dis.readByte();
				TileCountX = dis.readShort();
				TileCountY = dis.readShort();
				
				//新建地图总数据表
				int MaxTile = TileCountX*TileCountY;
				// MapLayerNum-1 layers are read and stored, and every draw loop runs to the same
				// bound.
				MapData = (short[][]) Array.newInstance(short.class, new int[] { MapLayerNum-1, MaxTile });
				for (int i = 0; i < MapData.length; i++) {
					for (int j = 0; j < MapData[i].length; j++) {
						MapData[i][j] = dis.readShort();
					}
				}
				
				//读取地图属性
				MapCheckData = new byte[MaxTile];
				for (int i = 0; i < MapCheckData.length; i++) {
					MapCheckData[i] = dis.readByte();
				}
				
				dis.close();
				is.close();
		}catch(Exception e)
		{
			// A read error is only printed, and CreatMapImage still runs with whatever fields were
			// read before the error.
			System.out.println("Map_err");
		}
		CreatMapImage(BKImage);
	}
	private static void CreatMapImage(String BKlayer)
	{
		if(BKlayer!=null)
		{
			MapBlack = Load.LoadImage(BKlayer);
			isMapBlack = true;
		}
        // Buffering is used when no background was given or its load returned null.
        BufferMAP = MapBlack == null;
        if(BufferMAP)
        {
			NewMapBufferImage();
			s_bPaintBuffer = true;	                                    	
        }
        
        s_imgLevel = new Image[MapImageNum];
		s_iTerrainPicCols = new int[MapImageNum];

		for (int i = 0; i < MapImageNum; i++)
		{
			if( s_imgLevel[i] == null ){
				s_imgLevel[i] = Load.LoadImage("/map/"+ImageID[i]+".png");
			}
			// Each layer uses the tileset at the same index, so s_iTerrainPicCols and s_imgLevel
			// are indexed by layer number when drawing.
			s_iTerrainPicCols[i] = s_imgLevel[i].getWidth()/TileWidth;
		}
		isBlackScreen = false;
		isDrawMap = true;
	}
	/**
	 * Sets isBlackScreen so both SHOW_MAP paths draw nothing until CreatMapImage runs again.
	 */
	public static void ClearMapImage(){
		isBlackScreen = true;
		if(s_imgLevel != null){
			for (int i = 0; i < s_imgLevel.length; i++) {
				s_imgLevel[i] = null;
			}
			s_imgLevel = null;
		}
		MapBlack = null;
	}

	//获取地图块宽度
	public static int getMapTileWidth(){
		return TileWidth;
	}
	
	//获取地图块高度
	public static int getMapTileHeight(){
		return TileHeight;
	}
	
	//获取地图宽度
	public static int getMapWidth(){
		return TileCountX*TileWidth;
	}
	
	//获取地图高度
	public static int getMapHeight(){
		return TileCountY*TileHeight;
	}
	
	public static void OpenMapBlack(){
		isMapBlack = true;
	}
	public static void CloseMapBlack(){
		isMapBlack = false;
	}
	
	//地图渲染
		private static final int tiao = 0;
		public static void SHOW_MAP(Graphics g, int startX, int startY)
		{		
				if(!isBlackScreen)
				{
					// Visible tile range for the current scroll position. Tiles outside the map
					// get -1 from getTile and are skipped.
					int BeginX = startX/TileWidth;
					int EndX = BeginX + Control.width / TileWidth;
					int BeginY = startY/TileHeight;
					int EndY = BeginY + Control.height / TileHeight+1;
					
					for(int y = BeginY; y<= EndY; y++)
					{
						for(int x = BeginX; x <= EndX; x++)
						{
							int Tile = getTile(x, y);
							if(Tile != -1)
							{
								int Tile_X = TileWidth*x-startX;
								int Tile_Y = TileHeight*y-startY;
									
								for (byte Layer = 0; Layer < (MapLayerNum-1); Layer++) {
									if(MapData[Layer][Tile] != -1)
									{
										int tTerrain_Id = MapData[Layer][Tile];
										int tPicCols = s_iTerrainPicCols[Layer];
										// The bits above bit 12 hold the flip flags and the low 13
										// bits the tile index. For 16389, the flag is 2 and the
										// index is 5. With 8 columns, the source is x=160, y=0.
										int TerrainRotate = (tTerrain_Id >> 13);
										tTerrain_Id &= 8191;
										int tImgY =( (tTerrain_Id / tPicCols)*TileHeight );
										int tImgX = ( (tTerrain_Id % tPicCols)*TileWidth);
										FlipX = tImgX;
										FlipY = tImgY;
										// Flag 2 gives rotate 1 and, for a 256 px wide image,
										// moves FlipX to 256-160-32 = 64.
										TerrainRotate = getTerrainRotate(TerrainRotate, s_imgLevel[Layer].getWidth(), s_imgLevel[Layer].getHeight());
										Paint.clip(g, Tile_X, Tile_Y, TileWidth, TileHeight);
										Paint.DrawImageKing86(g, s_imgLevel[Layer], Tile_X, Tile_Y, TerrainRotate, FlipX, FlipY, tImgX, tImgY, TileWidth, TileHeight);
									}
								}
							}
						}
					}
				}
		}
		public static void SHOW_MAP( int startX, int startY, Graphics g)
		{
			Paint.clearRect(g, 0);
			// Returns after the screen clear, so the map shows as cleared until a map has been
			// loaded.
			if( isDrawMap == false )
				return;
			if( !BufferMAP )
				SHOW_MAP( g, startX, startY );
			else
			{
				if(!isBlackScreen)
				{
					int s_iTileStartX = startX/TileWidth;
					int s_iTileEndX = s_iTileStartX + Control.width / TileWidth+1;
					int s_iTileStartY = startY/TileHeight;
					int s_iTileEndY = s_iTileStartY + Control.height / TileHeight+1;					
					// The first frame after a load, or after s_bPaintBuffer is set, fills the
					// buffer with the whole visible range.
					if( s_bPaintBuffer )
					{
						s_bPaintBuffer = false;
						renderTerrain( s_iTileStartX, s_iTileStartY, s_iTileEndX, s_iTileEndY );
						m_iBeginX = s_iTileStartX;	m_iEndX = s_iTileEndX;	
						m_iBeginY = s_iTileStartY; m_iEndY = s_iTileEndY; 
					}
					if( m_iBeginX != s_iTileStartX )
					{
						// Only the columns that scrolled into view are drawn. With old begin 3,
						// old end 11 and new start 4, it repaints x=12 through the new end.
						// Scrolling left from 3 to 2 repaints only x=2.
						int tFillBeginX = m_iBeginX < s_iTileStartX ? 
																		m_iEndX+1 : s_iTileStartX;
						int tFillEndX = m_iBeginX < s_iTileStartX ? 
																		s_iTileEndX : m_iBeginX-1;
						renderTerrain( tFillBeginX, s_iTileStartY, tFillEndX, s_iTileEndY );								
						m_iBeginX = s_iTileStartX;	m_iEndX = s_iTileEndX;
						
					}
					if( m_iBeginY != s_iTileStartY )
					{
						int tFillBeginY = m_iBeginY < s_iTileStartY ? 
																		m_iEndY+1 : s_iTileStartY;
						int tFillEndY = m_iBeginY < s_iTileStartY ? 
																		s_iTileEndY : m_iBeginY-1;
						renderTerrain( s_iTileStartX, tFillBeginY, s_iTileEndX, tFillEndY );
						m_iBeginY = s_iTileStartY; m_iEndY = s_iTileEndY;
					}
					// Finds where the screen window sits in the wrapping buffer. With a buffer
					// width of 288, a 240 px screen and startX=100, TX=100 and endX=52. Since endX
					// is not greater than TX, the window wraps, so columns 100 to 287 fill screen
					// x 0 to 187 and buffer columns 0 to 51 fill screen x 188 onward. Wrapping on
					// both axes needs four copies.
					int TX = startX % s_iBufferWidth;
					int TY = startY % s_iBufferHeight;
					int endX = (startX+Control.width) % s_iBufferWidth;
					int endY = (startY+Control.height) % s_iBufferHeight;
					if (endX > TX)
					{
						if (endY > TY)
						{
							renderTerrain( g, TX, TY, Control.width, Control.height, 0, 0 );
						}
						else
						{
							renderTerrain( g, TX, TY, Control.width, Control.height - endY, 0, 0 );
							renderTerrain( g, TX, 0, Control.width, endY, 0, Control.height - endY );
						}
					}
					else
					{
						if (endY  > TY)
						{
							renderTerrain( g, TX, TY, Control.width - endX, Control.height, 0, 0 );
							renderTerrain( g, 0, TY, endX, Control.height, Control.width - endX, 0 );
						}
						else
						{
							renderTerrain( g, TX, TY, Control.width - endX, Control.height - endY, 0, 0 );
							renderTerrain( g, TX, 0, Control.width - endX, endY, 0, Control.height - endY );
							renderTerrain( g, 0, TY, endX, Control.height - endY, Control.width - endX, 0 );
							renderTerrain( g, 0, 0, endX, endY, Control.width - endX, Control.height - endY );
						}
					}
				}

			}
		}
		//地图渲染子程序
		public static void renderTerrain(Graphics g, int TX, int TY, int w, int h, int fillX, int fillY)
		{
			// Clips to the screen rectangle and offsets the buffer so that buffer point (TX, TY)
			// lands on screen point (fillX, fillY).
			Paint.clip( g, fillX, fillY, w, h );
			Paint.DrawPic( g, s_imgBuffer, fillX-TX, fillY-TY );
		}
		//渲染缓冲
		private static void renderTerrain( int startTileX, int startTileY, int endTileX, int endTileY )
		{
			// Tile (x, y) always lives at buffer position (x*TileWidth mod width, y*TileHeight mod
			// height). The loop keeps that position by subtracting the buffer size on overflow
			// instead of taking the modulus again.
			int tY = startTileY*TileHeight%s_iBufferHeight;
			for (int y = startTileY; y <=endTileY ; y++) 
			{
				int tX = (startTileX*TileWidth)%s_iBufferWidth;
				for (int x = startTileX; x <= endTileX; x++)
				{
					int Tile = getTile(x, y);
					if(Tile != -1)
					{
						for (byte Layer = 0; Layer < (MapLayerNum-1); Layer++) {
							if(MapData[Layer][Tile] == -1)
							{
								// An empty bottom layer is painted black so that a tile left from
								// an earlier pass around the buffer does not show through. Empty
								// upper layers leave the lower layers visible.
								if( Layer == 0 )
							    	Paint.DrawBox(bufferGraphics, tX, tY, TileWidth, TileHeight, 0xff000000);
							}
							else
							{
								int tTerrain_Id = MapData[Layer][Tile];
								int tPicCols = s_iTerrainPicCols[Layer];
								int TerrainRotate = (tTerrain_Id >> 13);
								tTerrain_Id &= 8191;
								int tImgY =( (tTerrain_Id / tPicCols)*TileHeight );
								int tImgX = ( (tTerrain_Id % tPicCols)*TileWidth);
								FlipX = tImgX;
								FlipY = tImgY;
								TerrainRotate = getTerrainRotate(TerrainRotate, s_imgLevel[Layer].getWidth(), s_imgLevel[Layer].getHeight());
								Paint.clip(bufferGraphics, tX, tY, TileWidth, TileHeight);
								Paint.DrawImageKing86(bufferGraphics, s_imgLevel[Layer], tX, tY, TerrainRotate, FlipX, FlipY, tImgX, tImgY, TileWidth, TileHeight);
							}
						}
					}
					tX += TileWidth;
					if( tX >= s_iBufferWidth )
						tX -= s_iBufferWidth;
				}
				tY += TileHeight;
				if( tY >= s_iBufferHeight )
					tY -= s_iBufferHeight;
			}
		}
		/**
		 * Flag bit 2 mirrors horizontally and bit 1 vertically, giving modes 1 and 2, and both
		 * together give mode 3. The source rectangle is mirrored inside the w by h image by
		 * rewriting the shared FlipX and FlipY.
		 */
		private static int getTerrainRotate(int TerrainRotate,int w,int h )
		{
			int rotate = 0;
			
			//不转
			if(TerrainRotate==0){
				rotate = 0;
			}
			//180度
			else if(((TerrainRotate & 2) != 0)&&((TerrainRotate &1)!=0)){
				rotate = 3;
				FlipX = w - FlipX - TileWidth;	
				FlipY = h - FlipY - TileHeight;
			}
			//左右翻转
			else if((TerrainRotate & 2) != 0){
				rotate = 1; 		
				FlipX = w - FlipX - TileWidth;
			}
			//上下镜像
			else if((TerrainRotate & 1) != 0){
				rotate = 2;
				FlipY = h - FlipY - TileHeight;
			}
			return rotate;
		}
		//地图数据
		//通过 X,Y 坐标查寻地图数据 并生成相应的属性表下标
		public static int getTile(int X, int Y)
		{				if(X < 0)
				return -1;
			if(X >= TileCountX)
				return -1;
			if(Y < 0)
				return -1;
			if(Y >= TileCountY)
				return -1;
			// Row-major index into MapData and MapCheckData. For x=3, y=2 on a 20 column map the
			// index is 43.
			return X+Y*TileCountX;
		}
		
		
		//地图单元格属性解析
		public static boolean getTileHorizontal(int XIndex, int YIndex)
		{
			// The arithmetic shift by 5 followed by the mask 2 tests bit 6 of the attribute byte.
			// Out-of-map cells return false.
			boolean ishorizontal = false;
			if(getTile(XIndex, YIndex)>=0){
					byte  temp = MapCheckData[getTile(XIndex, YIndex)];
					int CheckFlags = (byte) (temp >>5);
					if((CheckFlags & 2) != 0){
						ishorizontal = true;
					}
			}
			return ishorizontal;
		}

		/**
		 * An attribute byte with its top bit set, that is a negative value, returns -1. Otherwise
		 * the low 5 bits (0 to 31) are returned. Out-of-map cells return 0.
		 */
		public static byte getTilePro(int XIndex, int YIndex)
		{
			byte result = 0;
			if((XIndex >= 0 && XIndex < TileCountX)
			&&(YIndex >= 0 && YIndex < TileCountY))
			{
				int temp = MapCheckData[getTile(XIndex, YIndex)];
				if( temp < 0 )
					result = -1;
				else
					result = (byte) (MapCheckData[getTile(XIndex, YIndex)]&31);
			}
			return result;
		}
}
