CREATE TABLE cake (id INTEGER PRIMARY KEY, name TEXT, step TEXT, ingridents TEXT, is_fav INTEGER DEFAULT 0, image TEXT);
CREATE TABLE history (name TEXT UNIQUE);
INSERT INTO cake (name, step, ingridents, image) VALUES ('Chocolate Doll Cake', '1. Bake the chocolate sponge in a dome tin.
2. Stand the doll in the middle.
3. Cover the dome with ganache as her skirt.', '200 g flour
150 g sugar
50 g cocoa
3 eggs
200 g dark chocolate', 'images/chocolate.png');
INSERT INTO cake (name, step, ingridents, image) VALUES ('Strawberry Doll Cake', '1. Bake a vanilla sponge in a bowl.
2. Stand the doll in the middle.
3. Pipe pink cream in ruffles and top with strawberries.', '200 g flour
150 g sugar
3 eggs
300 ml cream
250 g strawberries', 'images/strawberry.png');
INSERT INTO cake (name, step, ingridents, image) VALUES ('Vanilla Princess Cake', '1. Bake two vanilla sponges.
2. Stack them and carve a skirt.
3. Wrap in white fondant.', '250 g flour
200 g sugar
4 eggs
1 tsp vanilla
500 g fondant', 'images/vanilla.png');
INSERT INTO cake (name, step, ingridents, image) VALUES ('Lemon Fairy Cake', '1. Bake small lemon sponges.
2. Cut wings from the tops.
3. Fill with lemon curd and set the wings back on.', '120 g flour
120 g sugar
2 eggs
1 lemon
4 tbsp lemon curd', 'images/lemon.png');
